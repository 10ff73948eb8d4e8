package unnamed;

/**
 * Presenter of a {@code version2.base.BaseActivity} screen: the activity creates it in onCreate
 * (initPresenter) and drops it in onDestroy.
 */
public interface BasePresenter {
}
