/*
 * Moves D-pad focus one grid cell at a time, scrolling the target into view, and leaves focus to
 * the normal search at the grid's edges. onInterceptFocusSearch finds the focused item's position
 * through findItemRootView and works out the neighbouring position from the span count. It returns
 * that item's view unless an edge was reached or an exception was thrown.
 */
package com.welrolia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LogUtil;

public class RVGridLayoutManager extends GridLayoutManager {
    public final String TAG = "RVGridLayoutManager";

    public RVGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        // returnSystemProcess starts true, so any exception leaves the default focus search in
        // charge.
        int target = 0;
        boolean returnSystemProcess = true;
        try {
            final int count = getItemCount();
            final int root = getPosition(findItemRootView(focused));
            //父级窗口边界
            final int lastVisibleItemPos = findLastVisibleItemPosition();
            final int firstVisibleItemPosition = findFirstVisibleItemPosition();
            // 到达网格边缘时交给系统处理焦点
            boolean reachedEdge = false;
            // Left and right stay within the row; up and down move by a whole span and are
            // bounds-checked after the switch. Example with spanCount 4: position 5 moving left
            // goes to 4, while position 4 moving left is at the edge.
            switch (direction) {
                case View.FOCUS_LEFT:
                    if (root % getSpanCount() != 0) {
                        target = root - 1;
                    } else {
                        target = root;
                        reachedEdge = true;
                    }
                    break;
                case View.FOCUS_UP:
                    target = root - getSpanCount();
                    break;
                case View.FOCUS_RIGHT:
                    if (root % getSpanCount() != getSpanCount() - 1) {
                        target = root + 1;
                    } else {
                        target = root;
                        reachedEdge = true;
                    }
                    break;
                case View.FOCUS_DOWN:
                    target = root + getSpanCount();
                    break;
                // Other directions, such as forward and backward, keep the current item without
                // marking an edge, so it is returned as the focus target.
                default:
                    target = root;
                    break;
            }

            // A move above the first row or below the last counts as an edge. Example: 11 items,
            // spanCount 4, position 9 moving down gives 13, clamped to 10 and left to the default
            // search.
            if (target<0){
                reachedEdge = true;
                target = root;
            }else if (target>=count){
                reachedEdge = true;
                target = count-1;
            }

            // A target outside the visible range is scrolled to, and the view returned below is
            // looked up right after that request.
            if (target>lastVisibleItemPos || target<firstVisibleItemPosition){
                LogUtil.printWithTag("RVGridLayoutManager","target " + target + ", lastVisibleItemPos " + lastVisibleItemPos + ", firstVisibleItemPosition " + firstVisibleItemPosition);
                scrollToPosition(target);
            }
            LogUtil.logWithTag("RVGridLayoutManager","fromPos " + root + " target " + target + " count " + count + " returnSystemProcess " + returnSystemProcess);
            returnSystemProcess = reachedEdge;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnSystemProcess ? super.onInterceptFocusSearch(focused, direction) : findViewByPosition(target);
    }

    /**
     * 沿父级向上查找，直到 LayoutParams 为 RecyclerView.LayoutParams 类型或没有父级的 view
     *
     * @param view 传入view
     * @return 该view所在的条目根view
     */
    public final View findItemRootView(View view) {
        // Stops at the item's root, the view placed directly in the RecyclerView with
        // RecyclerView.LayoutParams, or at a view with no parent. A parent that is not a View
        // makes the cast throw, and onInterceptFocusSearch catches that.
        if (view.getLayoutParams() instanceof RecyclerView.LayoutParams || view.getParent() == null) {
            return view;
        }
        return findItemRootView((View) view.getParent());
    }

    public RVGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

}
