package unnamed;

/**
 * Abstraction over a view that supports nested scrolling.
 */
public interface NestedScrollingView {
    void stopNestedScroll();

    boolean isNestedScrollingEnabled();
}
