package unnamed;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

/**
 * ItemTouch 设置方法
 */
public interface ItemDragSwipeSetter {

    /**
     * 设置 ItemDrag 监听器
     */
    void setOnItemDragListener(OnItemDragListener onItemDragListener);

    /**
     * 设置 ItemSwipe 监听器
     */
    void setOnItemSwipeListener(OnItemSwipeListener onItemSwipeListener);
}
