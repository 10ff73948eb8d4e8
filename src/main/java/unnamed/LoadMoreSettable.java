/*
 * Lets a component accept a load-more listener from its owner.
 */
package unnamed;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public interface LoadMoreSettable {
    void setOnLoadMoreListener(OnLoadMoreListener listener);
}
