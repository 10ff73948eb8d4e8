package unnamed;

/**
 * Single-method contract for attaching an OnLoadMoreListener.
 */
public interface LoadMoreSettable {
    void setOnLoadMoreListener(OnLoadMoreListener listener);
}
