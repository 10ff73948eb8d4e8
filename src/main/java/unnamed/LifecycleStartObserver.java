package unnamed;

public class LifecycleStartObserver implements LifecycleCallbacks {

	@Override
	public void start(LifecycleOwner2 mLifecycleOwner) {
		mLifecycleOwner.onStart();
	}

	@Override
	public void stop(LifecycleOwner2 mLifecycleOwner) {

	}
}
