/*
 * Lays out RecyclerView items as a stack of cards along one axis: items in the middle scroll
 * freely, while items near the start or end of the space are squeezed together into piles.
 * onLayoutChildren resets state, measures item 0 to set the item size, the total length and
 * overflowThreshold, then runs one of two layout passes. The scroll methods clamp the stored
 * offset against that total and rerun the same pass. Vertical orientation uses itemWidth,
 * totalWidth and verticalOffset with layoutHorizontalCascade; horizontal orientation uses
 * itemHeight, totalHeight and horizontalOffset with layoutVerticalCascade.
 */
package com.welrolia.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.LogUtil;

/**
 * 层叠（卡片瀑布）效果的自定义 LayoutManager，支持水平和垂直两个方向
 */

public class CascadingLayoutManager  extends RecyclerView.LayoutManager {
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
    /**
     * initItemWidth sets this to itemCount × itemWidth, and it is the scroll length in vertical
     * orientation; totalHeight plays the same role for horizontal orientation.
     */
    public int totalWidth = 0;

    //记录滚动时(手指拖动滚动)累计偏移量
    public int verticalOffset;
    /**
     * The scroll methods keep each offset within 0 to total − space; verticalOffset serves
     * vertical orientation and horizontalOffset horizontal.
     */
    public int horizontalOffset;

    //记录第一个item的尺寸用于布局
    public int itemHeight;
    /**
     * Every item is treated as having item 0's decorated size.
     */
    public int itemWidth;

    //为 true 时重新布局不清零滚动偏移
    public boolean keepScrollOffset = false;

    /**
     * Chooses which measure step, layout pass and scroll method are used; only
     * RecyclerView.VERTICAL and RecyclerView.HORIZONTAL are compared.
     */
    public int orientation = RecyclerView.VERTICAL;

    //是不是模拟卡片瀑布
    public boolean isCascading;

    public CascadingLayoutManager() {
        this(RecyclerView.VERTICAL);
    }

    public CascadingLayoutManager( int recyclerViewOrientation) {
        this(recyclerViewOrientation,true);
    }

    /**
     * The shorter constructors default to vertical orientation with cascading on.
     */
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
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The offset grows by dy only while it is inside the scroll range; the checks below then
        // clamp it and return 0 on any clamp. Example: itemWidth 100 and 10 items give totalWidth
        // 1000; with 400 px of space the range is 0 to 600, so offset 580 plus dy 50 becomes 630,
        // is cut to 600, and 0 is returned.
        if (verticalOffset <= totalWidth - getVerticalSpace()) {
            verticalOffset += dy;
        }
        // A list shorter than the space cannot scroll, so the offset is held at 0.
        if (totalWidth < getVerticalSpace()) {
            verticalOffset = 0;
            dy = 0;
        } else if (verticalOffset > totalWidth - getVerticalSpace()) {
            verticalOffset = totalWidth - getVerticalSpace();
            dy = 0;
        } else if (verticalOffset < 0) {
            verticalOffset = 0;
            dy = 0;
        }
        // Each scroll detaches all children and lays them out again from scratch, because card
        // positions depend on the offset in a non-linear way.
        detachAndScrapAttachedViews(recycler);
        layoutHorizontalCascade(recycler,state,verticalOffset);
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
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Mirror of scrollVerticallyBy, bounded by totalHeight, which initItemHeight fills in for
        // horizontal orientation.
        if (horizontalOffset <= totalHeight - getHorizontalSpace()) {
            horizontalOffset += dx;
        }
        if (totalHeight < getHorizontalSpace()){
            horizontalOffset = 0;
            dx = 0;
        }else if (horizontalOffset > totalHeight - getHorizontalSpace()){
            horizontalOffset = totalHeight - getHorizontalSpace();
            dx = 0;
        }else if (horizontalOffset < 0){
            horizontalOffset = 0;
            dx = 0;
        }
        detachAndScrapAttachedViews(recycler);
        layoutVerticalCascade(recycler,state,horizontalOffset);
        return dx;
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (getItemCount() == 0) { //没有条目，移除全部view
            detachAndScrapAttachedViews(recycler);
            return;
        }
        // A pre-layout pass with no children attached ends here; both layout passes also return
        // early during pre-layout.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        // The totals are cleared and measured again below; the offsets are zeroed unless
        // keepScrollOffset was set.
        resetScrollState();
        //清空之前的View
        detachAndScrapAttachedViews(recycler);
        layoutCascadingChildren(recycler,state);
    }

    /**
     * 按方向测量第一个条目并布局
     * @param recycler 已滚出屏幕的View的回收站，需要复用的View可以从这里进行获取
     * @param state 包含了RecyclerView的状态，如当前是否处于滑动状态、adapter中item的数量等
     */
    public final void layoutCascadingChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Measuring must come first, because the layout pass reads the item size, the total and
        // overflowThreshold that it sets.
        if (orientation == RecyclerView.VERTICAL) {
            //    获取第一条目的view的尺寸
            initItemWidth(recycler,state);
            layoutHorizontalCascade(recycler,state,verticalOffset);
        } else {
            //    获取第一条目的view的尺寸
            initItemHeight(recycler,state);
            layoutVerticalCascade(recycler,state,horizontalOffset);
        }
    }

    /**
     * Measures item 0 and uses its size for every item in vertical orientation. Example: a
     * decorated width of 100 with decayFactor 3 gives overflowThreshold 300, and 10 items give
     * totalWidth 1000.
     */
    public final void initItemWidth(RecyclerView.Recycler recycler, RecyclerView.State state){
        View view = recycler.getViewForPosition(0);
        measureChildWithMargins(view,0,0);
        Rect rect = new Rect();
        calculateItemDecorationsForChild(view, rect);
        itemWidth = getDecoratedMeasuredWidth(view);
        overflowThreshold = (int) (itemWidth * decayFactor);
        totalWidth = getItemCount() * itemWidth;
        LogUtil.logWithTag("OverFlying", "childCountI = " + getChildCount()
                + "  itemCount= " + recycler.getScrapList().size());
    }

    /**
     * Same as initItemWidth but with the decorated height, for horizontal orientation.
     */
    public final void initItemHeight(RecyclerView.Recycler recycler, RecyclerView.State state){
        View view = recycler.getViewForPosition(0);
        measureChildWithMargins(view,0,0);
        Rect rect = new Rect();
        calculateItemDecorationsForChild(view, rect);
        itemHeight = getDecoratedMeasuredHeight(view);
        overflowThreshold = (int) (itemHeight * decayFactor);
        totalHeight = getItemCount() * itemHeight;
        LogUtil.logWithTag("OverFlying", "childCountI = " + getChildCount()
                + "  itemCount= " + recycler.getScrapList().size());
    }

    /**
     * Both sizes are measured inside the padding; the scroll bounds and the end of the cascade are
     * compared against them.
     */
    public final int getVerticalSpace() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    public final int getHorizontalSpace() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** Reset Scroll State. */
    public final void resetScrollState() {
        totalHeight = 0;
        totalWidth = 0;
        if (!keepScrollOffset) {
            verticalOffset = 0;
            horizontalOffset = 0;
        }
        // keepScrollOffset lasts for one reset only, so it must be set again before each layout
        // that should keep the offset.
        keepScrollOffset = false;
    }

    /**
     * 是否横向滚动
     * @return
     */
    @Override
    public boolean canScrollHorizontally() {
        // Only one axis can scroll, so RecyclerView calls only the matching scroll method.
        return orientation == RecyclerView.HORIZONTAL;
    }

    /**
     * 是否纵向滚动
     * @return
     */
    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    /**
     * 按 itemHeight 布局可见条目，条目沿左右方向排列
     * @param recycler 已滚出屏幕的View的回收站，需要复用的View可以从这里进行获取
     * @param state 包含了RecyclerView的状态，如当前是否处于滑动状态、adapter中item的数量等
     * @param dy 已经累计滚动的距离,需要布局的View都需要根据dy做位移
     */
    public final void layoutVerticalCascade(RecyclerView.Recycler recycler, RecyclerView.State state, int dy){
        final int itemCount = getItemCount();
        if (itemCount <=0 || state.isPreLayout()){
            return;
        }

        final int end = getVerticalSpace();
        int topOffset = 0;

        // Items are visited from last to first, so item 0 is added last and drawn above the cards
        // piled on it.
        for (int i = itemCount - 1;i>=0;i--){
            // topOffset is the item's far edge and bottomOffset its near edge before any
            // squeezing. Example: itemHeight 100, i 3 and dy 150 give 250 and 150.
            topOffset = (i + 1) * itemHeight - dy;
            int bottomOffset = itemHeight * i - dy;
            // Only items within overflowThreshold beyond either edge are laid out; when cascading,
            // item 0 is kept even when scrolled far past the start, so the pile always has its
            // base card.
            if (topOffset - end < overflowThreshold && (bottomOffset >= -overflowThreshold || (bottomOffset < -overflowThreshold && i == 0 && isCascading))) {

                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view,0,0);

                // width holds the decorated measured height and height the decorated measured
                // width; the layout call below places offsetY − width to offsetY along x and 0 to
                // height along y.
                int width = getDecoratedMeasuredHeight(view);
                int height = getDecoratedMeasuredWidth(view);
                Rect rect = new Rect();
                calculateItemDecorationsForChild(view,rect);

                //层叠时按偏移计算缩进后的位置
                int offsetY = topOffset;
                if (isCascading) {
                    // Item 0 is pinned at the start and spans 0 to width.
                    if (i == 0) {
                        offsetY = width;
                    } else {
                        // A card whose near edge is within width × scaleRatio of the start moves
                        // toward it at 1/decayFactor speed. Example: width 100 gives 80;
                        // bottomOffset 20 gives 80 − 60/3 = 60, so the far edge sits at 160;
                        // bottomOffset −100 gives 20, far edge 120.
                        if (bottomOffset <= width * scaleRatio) {
                            int scaledWidth = (int) (width * scaleRatio);
                            offsetY = Math.max(0, (int) (scaledWidth - (scaledWidth - bottomOffset) / decayFactor));
                            offsetY += width;
                        }
                    }
                }

                int bottom = 0;

                // The same squeeze applies toward the end and overrides the start-side result when
                // a card's far edge is within width × scaleRatio of end. Example: end 400 and
                // width 100 give bottom 320; topOffset 380 gives 320 + 60/3 = 340, capped at end.
                if (i != itemCount - 1) {
                    if (end - topOffset <= width * scaleRatio) {
                        bottom = (int) (end - (width * scaleRatio));
                        offsetY = (int) (bottom + ((topOffset - bottom) / decayFactor));
                        offsetY = offsetY >= end ? end:offsetY;
                    }
                } else {
                    // The last card sits at whichever is smaller, the list's total length or end,
                    // whatever the scroll offset.
                    offsetY = totalHeight;
                    if (offsetY > end) {
                        offsetY = end;
                    }
                }
                layoutDecoratedWithMargins(view,offsetY - width,0,offsetY,height);
            }
        }

        LogUtil.logWithTag("OverFlying", "childCount = " + getChildCount()
                + "  itemCount= " + itemCount);
    }


    /**
     * 按 itemWidth 布局可见条目，条目沿上下方向排列
     *
     * @param recycler 已滚出屏幕的View的回收站，需要复用的View可以从这里进行获取
     * @param state    包含了RecyclerView的状态，如当前是否处于滑动状态、adapter中item的数量等
     * @param dy       已经累计滚动的距离,需要布局的View都需要根据它做位移
     */
    public final void layoutHorizontalCascade(RecyclerView.Recycler recycler, RecyclerView.State state, int dy) {
        final int itemCount = getItemCount();
        if (itemCount <= 0 || state.isPreLayout()) {
            return;
        }

        final int end = getHorizontalSpace();
        int topOffset = 0;
        for (int i = itemCount - 1; i >= 0; i--) {
            // Same edges as the other pass, built from itemWidth: with itemWidth 100, i 0 and dy 0
            // they are 100 and 0.
            topOffset = (i + 1) * itemWidth - dy;
            int bottomOffset = itemWidth * i - dy;

            //放入窗口
            if (topOffset - end < overflowThreshold
                    && (bottomOffset >= -overflowThreshold
                    || (bottomOffset < -overflowThreshold && i == 0 && isCascading))) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view,0,0);
                int width = getDecoratedMeasuredHeight(view);
                int height = getDecoratedMeasuredWidth(view);
                Rect rect = new Rect();
                calculateItemDecorationsForChild(view,rect);

                //缩放判断
                int offsetX = topOffset;
                if (isCascading){
                    if (i == 0){
                        offsetX = height;

                    } else {
                        // Start-side squeeze as in layoutVerticalCascade, scaled by height, which
                        // here holds the decorated measured width.
                        if (bottomOffset <= height * scaleRatio){
                            int scaledHeight = (int) (height * scaleRatio);
                            offsetX = Math.max((int) (scaledHeight - (scaledHeight - bottomOffset) / decayFactor), 0);
                            offsetX += height;
                        }
                    }
                }

                int right = 0;
                // End-side squeeze toward end, capped there by Math.min; it overrides the
                // start-side position.
                if (i != itemCount - 1){
                    if (end - topOffset <= height * scaleRatio) {
                        right = (int) (end - (height * scaleRatio));
                        offsetX = (int) (right + ((topOffset - right) / decayFactor));
                        offsetX = Math.min(offsetX, end);
                    }
                }else {
                    // totalWidth is itemCount × itemWidth, so once the items fill the space the
                    // last card stays at end.
                    offsetX = totalWidth;
                    if (offsetX > end){
                        offsetX = end;
                    }
                }

                //与另一方向相比 left top right bottom 正好相反
                layoutDecoratedWithMargins(view,0,offsetX - height,width,offsetX);
            }
        }

        LogUtil.logWithTag("OverFlying", "childCount = " + getChildCount()
                + "  itemCount= " + itemCount);
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Items wrap their content on both axes unless their own params say otherwise.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT);
    }
}
