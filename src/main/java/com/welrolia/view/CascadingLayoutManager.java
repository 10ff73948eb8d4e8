package com.welrolia.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.LogUtil;

/**
 * 层叠（卡片瀑布）效果的自定义 LayoutManager，支持水平和垂直两个方向
 */

public class CascadingLayoutManager  extends RecyclerView.o {
    /**
     * 缩放参数，按条目尺寸的比例决定开始层叠的位置
     */
    public float scaleRatio = 0.8f;

    /**
     * 衰减程度 影响item间的距离
     */
    public float decayFactor = 3f;

    /**
     * 超出显示区域多远以内的条目仍然布局，为条目尺寸乘以衰减程度
     */
    public int overflowThreshold;

    /**
     * 统计items累计的总长度
     */
    public int totalHeight = 0;
    public int totalWidth = 0;

    //记录滚动时(手指拖动滚动)累计偏移量
    public int verticalOffset;
    public int horizontalOffset;

    //记录第一个item的尺寸用于布局
    public int itemHeight;
    public int itemWidth;

    //为 true 时重新布局不清零滚动偏移
    public boolean keepScrollOffset = false;

    public int orientation = RecyclerView.VERTICAL;

    //是不是模拟卡片瀑布
    public boolean isCascading;

    public CascadingLayoutManager() {
        this(RecyclerView.VERTICAL);
    }

    public CascadingLayoutManager( int recyclerViewOrientation) {
        this(recyclerViewOrientation,true);
    }

    public CascadingLayoutManager( int recyclerViewOrientation,boolean isCascading) {
        this.orientation = recyclerViewOrientation;
        this.isCascading = isCascading;
    }

    /**
     * 滚动并重新布局，超出范围时返回 0
     *
     * @param recycler Recycler object to view holders onScreen.
     * @param state State of RecyclerView
     * @param dy 滚动距离
     * @return 实际滚动的距离
     */
    @Override
    public int u1(int dy, RecyclerView.v recycler, RecyclerView.z state) {
        if (verticalOffset <= totalHeight - getVerticalSpace()) {
            verticalOffset += dy;
        }
        if (verticalOffset > totalHeight - getVerticalSpace()) {
            verticalOffset = totalHeight - getVerticalSpace();
            dy = 0;
        } else if (verticalOffset < 0) {
            verticalOffset = 0;
            dy = 0;
        }
        v(recycler);
        layoutVerticalCascade(recycler,state,verticalOffset);
        return dy;
    }

    /**
     * 滚动并重新布局，超出范围时返回 0
     *
     * @param recycler Recycler object to view holders onScreen.
     * @param state State of RecyclerView
     * @param dx 滚动距离
     * @return 实际滚动的距离
     */
    @Override
    public int v1(int dx, RecyclerView.v recycler, RecyclerView.z state) {
        if (horizontalOffset <= totalWidth - getHorizontalSpace()) {
            horizontalOffset += dx;
        }
        if (totalWidth < getHorizontalSpace()){
            horizontalOffset = 0;
            dx = 0;
        }else if (horizontalOffset > totalWidth - getHorizontalSpace()){
            horizontalOffset = totalWidth - getHorizontalSpace();
            dx = 0;
        }else if (horizontalOffset < 0){
            horizontalOffset = 0;
            dx = 0;
        }
        v(recycler);
        layoutHorizontalCascade(recycler,state,horizontalOffset);
        return dx;
    }
    @Override
    public void W0(RecyclerView.v recycler, RecyclerView.z state) {
        super.W0(recycler, state);
        if (X() == 0) { //没有条目，移除全部view
            v(recycler);
            return;
        }
        if (I() == 0 && state.e()) {
            return;
        }
        resetScrollState();
        //清空之前的View
        v(recycler);
        layoutCascadingChildren(recycler,state);
    }

    /**
     * 按方向测量第一个条目并布局
     * @param recycler 已滚出屏幕的View的回收站，需要复用的View可以从这里进行获取
     * @param state 包含了RecyclerView的状态，如当前是否处于滑动状态、adapter中item的数量等
     */
    public final void layoutCascadingChildren(RecyclerView.v recycler, RecyclerView.z state) {
        if (orientation == RecyclerView.VERTICAL) {
            //    获取第一条目的view的尺寸
            initItemWidth(recycler,state);
            layoutHorizontalCascade(recycler,state,horizontalOffset);
        } else {
            //    获取第一条目的view的尺寸
            initItemHeight(recycler,state);
            layoutVerticalCascade(recycler,state,verticalOffset);
        }
    }

    public final void initItemWidth(RecyclerView.v recycler, RecyclerView.z state){
        View view = recycler.o(0);
        z0(view,0,0);
        Rect rect = new Rect();
        i(view, rect);
        itemWidth = Q(view);
        overflowThreshold = (int) (itemWidth * decayFactor);
        totalWidth = X() * itemWidth;
        LogUtil.logWithTag("OverFlying", "childCountI = " + I()
                + "  itemCount= " + recycler.k().size());
    }

    public final void initItemHeight(RecyclerView.v recycler, RecyclerView.z state){
        View view = recycler.o(0);
        z0(view,0,0);
        Rect rect = new Rect();
        i(view, rect);
        itemHeight = R(view);
        overflowThreshold = (int) (itemHeight * decayFactor);
        totalHeight = X() * itemHeight;
        LogUtil.logWithTag("OverFlying", "childCountI = " + I()
                + "  itemCount= " + recycler.k().size());
    }

    public final int getVerticalSpace() {
        return n0() - d0() - e0();
    }

    public final int getHorizontalSpace() {
        return V() - c0() - f0();
    }

    /** Reset Scroll State. */
    public final void resetScrollState() {
        totalHeight = 0;
        totalWidth = 0;
        if (!keepScrollOffset) {
            verticalOffset = 0;
            horizontalOffset = 0;
        }
        keepScrollOffset = false;
    }

    /**
     * 是否横向滚动
     * @return
     */
    @Override
    public boolean j() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    /**
     * 是否纵向滚动
     * @return
     */
    @Override
    public boolean k() {
        return orientation == RecyclerView.VERTICAL;
    }

    /**
     * 按 itemHeight 布局可见条目，条目沿左右方向排列
     * @param recycler 已滚出屏幕的View的回收站，需要复用的View可以从这里进行获取
     * @param state 包含了RecyclerView的状态，如当前是否处于滑动状态、adapter中item的数量等
     * @param dy 已经累计滚动的距离,需要布局的View都需要根据dy做位移
     */
    public final void layoutVerticalCascade(RecyclerView.v recycler, RecyclerView.z state, int dy){
        final int itemCount = X();
        if (itemCount <=0 || state.e()){
            return;
        }

        final int end = getVerticalSpace();
        int topOffset = 0;

        for (int i = itemCount - 1;i>=0;i--){
            topOffset = (i + 1) * itemHeight - dy;
            int bottomOffset = itemHeight * i - dy;
            if (topOffset - end < overflowThreshold && (bottomOffset >= -overflowThreshold || (bottomOffset < -overflowThreshold && i == 0 && isCascading))) {

                View view = recycler.o(i);
                c(view);
                z0(view,0,0);

                int width = R(view);
                int height = Q(view);
                Rect rect = new Rect();
                i(view,rect);

                //层叠时按偏移计算缩进后的位置
                int offsetY = topOffset;
                if (isCascading) {
                    if (i == 0) {
                        offsetY = width;
                    } else {
                        if (bottomOffset <= width * scaleRatio) {
                            int scaledWidth = (int) (width * scaleRatio);
                            offsetY = Math.max(0, (int) (scaledWidth - (scaledWidth - bottomOffset) / decayFactor));
                            offsetY += width;
                        }
                    }
                }

                int bottom = 0;

                if (i != itemCount - 1) {
                    if (end - topOffset <= width * scaleRatio) {
                        bottom = (int) (end - (width * scaleRatio));
                        offsetY = (int) (bottom + ((topOffset - bottom) / decayFactor));
                        offsetY = offsetY >= end ? end:offsetY;
                    }
                } else {
                    offsetY = totalHeight;
                    if (offsetY > end) {
                        offsetY = end;
                    }
                }
                y0(view,offsetY - width,0,offsetY,height);
            }
        }

        LogUtil.logWithTag("OverFlying", "childCount = " + I()
                + "  itemCount= " + itemCount);
    }


    /**
     * 按 itemWidth 布局可见条目，条目沿上下方向排列
     *
     * @param recycler 已滚出屏幕的View的回收站，需要复用的View可以从这里进行获取
     * @param state    包含了RecyclerView的状态，如当前是否处于滑动状态、adapter中item的数量等
     * @param dy       已经累计滚动的距离,需要布局的View都需要根据它做位移
     */
    public final void layoutHorizontalCascade(RecyclerView.v recycler, RecyclerView.z state, int dy) {
        final int itemCount = X();
        if (itemCount <= 0 || state.e()) {
            return;
        }

        final int end = getHorizontalSpace();
        int topOffset = 0;
        for (int i = itemCount - 1; i >= 0; i--) {
            topOffset = (i + 1) * itemWidth - dy;
            int bottomOffset = itemWidth * i - dy;

            //放入窗口
            if (topOffset - end < overflowThreshold
                    && (bottomOffset >= -overflowThreshold
                    || (bottomOffset < -overflowThreshold && i == 0 && isCascading))) {
                View view = recycler.o(i);
                c(view);
                z0(view,0,0);
                int width = R(view);
                int height = Q(view);
                Rect rect = new Rect();
                i(view,rect);

                //缩放判断
                int offsetX = topOffset;
                if (isCascading){
                    if (i == 0){
                        offsetX = height;

                    } else {
                        if (bottomOffset <= height * scaleRatio){
                            int scaledHeight = (int) (height * scaleRatio);
                            offsetX = Math.max((int) (scaledHeight - (scaledHeight - bottomOffset) / decayFactor), 0);
                            offsetX += height;
                        }
                    }
                }

                int right = 0;
                if (i != itemCount - 1){
                    if (end - topOffset <= height * scaleRatio) {
                        right = (int) (end - (height * scaleRatio));
                        offsetX = (int) (right + ((topOffset - right) / decayFactor));
                        offsetX = Math.min(offsetX, end);
                    }
                }else {
                    offsetX = totalWidth;
                    if (offsetX > end){
                        offsetX = end;
                    }
                }

                //与另一方向相比 left top right bottom 正好相反
                y0(view,0,offsetX - height,width,offsetX);
            }
        }

        LogUtil.logWithTag("OverFlying", "childCount = " + I()
                + "  itemCount= " + itemCount);
    }


    @Override
    public RecyclerView.p C() {
        return new RecyclerView.p(RecyclerView.p.WRAP_CONTENT,RecyclerView.p.WRAP_CONTENT);
    }
}
