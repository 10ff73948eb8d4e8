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
    public View P0(View focused, int direction) {
        int target = 0;
        boolean returnSystemProcess = true;
        try {
            final int count = X();
            final int root = g0(findItemRootView(focused));
            //父级窗口边界
            final int lastVisibleItemPos = X1();
            final int firstVisibleItemPosition = U1();
            // 到达网格边缘时交给系统处理焦点
            boolean reachedEdge = false;
            switch (direction) {
                case View.FOCUS_LEFT:
                    if (root % T2() != 0) {
                        target = root - 1;
                    } else {
                        target = root;
                        reachedEdge = true;
                    }
                    break;
                case View.FOCUS_UP:
                    target = root - T2();
                    break;
                case View.FOCUS_RIGHT:
                    if (root % T2() != T2() - 1) {
                        target = root + 1;
                    } else {
                        target = root;
                        reachedEdge = true;
                    }
                    break;
                case View.FOCUS_DOWN:
                    target = root + T2();
                    break;
                default:
                    target = root;
                    break;
            }

            if (target<0){
                reachedEdge = true;
                target = root;
            }else if (target>=count){
                reachedEdge = true;
                target = count-1;
            }

            if (target>lastVisibleItemPos || target<firstVisibleItemPosition){
                LogUtil.printWithTag("RVGridLayoutManager","target $target, lastVisibleItemPos $lastVisibleItemPos, firstVisibleItemPosition $firstVisibleItemPosition");
                x2(target);
            }
            LogUtil.logWithTag("RVGridLayoutManager","fromPos $fromPos target $target count $count returnSystemProcess $returnSystemProcess");
            returnSystemProcess = reachedEdge;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnSystemProcess ? super.P0(focused, direction) : B(target);
    }

    /**
     * 沿父级向上查找，直到 LayoutParams 为 RecyclerView.p 类型或没有父级的 view
     *
     * @param view 传入view
     * @return 该view所在的条目根view
     */
    public final View findItemRootView(View view) {
        if (view.getLayoutParams() instanceof RecyclerView.p || view.getParent() == null) {
            return view;
        }
        return findItemRootView((View) view.getParent());
    }

    public RVGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

}
