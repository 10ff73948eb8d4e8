/*
 * Glide Lifecycle that calls onStart on each listener as soon as it is added. It keeps no
 * listeners, so removal does nothing.
 */
package unnamed;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

public class LifecycleStartObserver implements Lifecycle {

	@Override
	public void addListener(LifecycleListener mLifecycleOwner) {
		mLifecycleOwner.onStart();
	}

	@Override
	public void removeListener(LifecycleListener mLifecycleOwner) {

	}
}
