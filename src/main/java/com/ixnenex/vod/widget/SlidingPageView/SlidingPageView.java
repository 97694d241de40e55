/*
 * Pages horizontally through adapter items using three child slots: previous, current and next,
 * laid out one width apart, with the scroll normally at one width so the middle slot is on screen.
 * A drag scrolls the content. On release, computeleNextPag picks the target slot, checkViewCache
 * rotates the slots and reuses the dropped child for the adapter position that is now needed, and
 * the Scroller animates back to the middle. pageTo makes the same change without touch.
 * isChangeView is set for the length of a change and stays set until computeScroll sees the
 * animation end and calls onFinishChange; touch paging is ignored during that time. setAdapter
 * must come first, because the position helpers read the adapter count.
 */
package com.ixnenex.vod.widget.SlidingPageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Scroller;

public class SlidingPageView extends ViewGroup {

    /**
     * Static, so it is shared by every instance. It holds the direction of the last change made
     * by any instance.
     */
    static boolean isLeft=false;
    /**
     * A per-instance copy of the last direction, which is passed to onFinishChange when a change
     * finishes.
     */
    private boolean mIsLeft = false;
    private Context mContext;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private ViewConfiguration mViewConfiguration;
    private int mScrollTime;// 换页过度的时间，位移的毫秒数
    /**
     * Duration in milliseconds of both the settle animation after release and the pageTo
     * animation.
     */
    private int mCustomTime;
    private int mSnapVelocity;// 触发换页所需要的速度X轴
    private BaseAdapter mAdapter;
    /**
     * Slot 0 holds the previous page, slot 1 the current page and slot 2 the next page;
     * checkViewCache shifts the entries so that the indexes keep this meaning after each change.
     */
    private ItemInfo[] mItemInfo;
    private boolean isFirstLayout;// 是否是第一layout
    private float mPreX; //附加位移：上一次touch事件的坐标
    private float mDownLastX;
    private float downX;
    private float upX;
    private OnPageListener mOnPagListener;// 滑动监听
    private int mCurrentPagPostion; // 当前显示的数据位置
    private int mCurrentPagOffSet; // 获得其位置的偏移量
    private boolean isChangeView;// 换页状态
    public boolean isPageScroll = true;
    private int currpage = 0;

    // 用于判断左右滑动页面是否有其他控件控制
    private boolean isPageLeftScroll;
    private boolean isPageRightScroll;

    private int pageIndex=0;
    private int pageCount=0;
    private int mTag=0;
    public SlidingPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mScrollTime = 650;
        mCustomTime = 400;
        mSnapVelocity = 400;

        mItemInfo = new ItemInfo[3];
        isFirstLayout = true;
        mPreX = 0;
        downX = 0;
        upX = 0;
        mCurrentPagOffSet = 0;
        isChangeView = false;
        isPageScroll = true;
        currpage=0;
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // The tracker is recycled and set to null on detach, and onAttachedToWindow obtains a new
        // one, so the view can be attached again.
        mVelocityTracker = VelocityTracker.obtain();
        mViewConfiguration = ViewConfiguration.get(mContext);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        setAdapter(adapter, 0);
    }

    public void setAdapter(BaseAdapter adapter, int tag) {
        // Children are cleared before the count check, so an empty adapter leaves no children; the
        // adapter is still stored, and onTouchEvent then returns false.
        removeAllViewsInLayout();// 删除所有的子view，包括我们初始化的可能重复加载
        this.mTag=tag;
        mAdapter = adapter;
        if (adapter.getCount() <= 0) {
            return;
        }
        // 加载上一张、当前、下一张
        addNewItem(0, mAdapter.getView(0, null, this));
        // Adapter positions 0, 1 and 2 fill slots 0, 1 and 2, so position 1 is shown first, which
        // matches onLayout setting mCurrentPagPostion to 1.
        addNewItem(1, mAdapter.getView(1, null, this));
        addNewItem(2, mAdapter.getView(2, null, this));

        // The next layout pass will scroll to the middle slot and set the starting position.
        isFirstLayout = true;
        requestLayout();
    }

    // 把子view登记到指定位置并加入布局，出错时忽略
    private void addNewItem(int index, View view) {
        try {
            ItemInfo info = new ItemInfo();
            info.view = view;
            // If the view's tag is null or not an Integer, the cast throws and the catch swallows
            // the exception; because the slot and addView come after the cast, such a view is
            // neither registered nor shown.
            info.tag = (Integer) view.getTag();
            mItemInfo[index] = info;
            addView(view, index);
        } catch (Exception e) {
        }
    }

    // 检查数据的缓存
    private void checkViewCache(int isRight, int offSetX) {
        switch (isRight) {
            case 0:// 上一张
                isChangeView = true;
                // Example with 5 items: the current position 0 becomes 4, and position 3 is loaded
                // into the new slot 0.
                mCurrentPagPostion = getPreviousPostion(mCurrentPagPostion);
                int previousPostion = getPreviousPostion(mCurrentPagPostion);
                // Old slots 0 and 1 move to 1 and 2, and the old next page is dropped; the new
                // slot 0 gets a fresh ItemInfo with offset -1, so onLayout places it at 0.
                System.arraycopy(mItemInfo, 0, mItemInfo, 1, 2);
                mItemInfo[0] = null;
                for (int i = 0; i < mItemInfo.length; i++) {
                    if (i != 0) {
                        mItemInfo[i].offsetX = i * getWidth();
                    }
                }
                // Child index 2 is the old next page; it is removed and passed to getView as the
                // view to reuse for the new previous page.
                View firstChild = getChildAt(2);
                removeView(firstChild);
                addNewItem(0, mAdapter.getView(previousPostion, firstChild, this));
                // The scroll is kept on the same content in the new coordinates. With a width of
                // 1000 and offSetX of -700 (scrollX 300 into old slot 0), reduceX is 300 and the
                // scroll moves to 1300, which is 300 into old slot 0's content, now in slot 1.
                int reduceX = getWidth() - Math.abs(offSetX);
                scrollTo(getWidth() + reduceX, getScrollY());
                break;
            case 1:
                isChangeView = false;
                break;
            case 2:// 下一张
                isChangeView = true;
                // Example with 5 items: the current position 4 wraps to 0, and position 1 is
                // loaded into the new slot 2.
                mCurrentPagPostion = getNextPostion(mCurrentPagPostion);
                int nextPostion = getNextPostion(mCurrentPagPostion);
                System.arraycopy(mItemInfo, 1, mItemInfo, 0, 2);
                mItemInfo[2] = null;
                for (int i = 0; i < mItemInfo.length - 1; i++) {
                    mItemInfo[i].offsetX = i * getWidth();
                }
                // Child index 0 is the old previous page, which is reused for the new next page.
                View lastChild = getChildAt(0);
                removeView(lastChild);
                addNewItem(2, mAdapter.getView(nextPostion, lastChild, this));
                // With a width of 1000 and scrollX 1700 (offSetX 700), scrolling to 700 keeps the
                // same content on screen, because old slot 1 is now slot 0.
                scrollTo(offSetX, getScrollY());
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:// 判断当前状态是否为拖动状态
                // A touch that lands while an animation is running is taken from the children at
                // once.
                if (!mScroller.isFinished()) {
                    return true;
                }
                mPreX = ev.getX();
                // downX is also used by onTouchEvent to limit the drag distance and to check the
                // minimum release distance.
                downX = ev.getX();
                return false;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float tempX = mPreX - ev.getX();
                // After 15 pixels of horizontal travel from the DOWN point, the gesture is taken
                // from the children; smaller moves still reach them, so taps on items work.
                if (Math.abs(tempX) > 15) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int mWidth = getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            ItemInfo iInfo = findItemInfo(view);
            if (iInfo != null) {
                // An offset of -1 marks a slot that has not been placed yet; it is placed at its
                // child index times the width.
                if (iInfo.offsetX < 0) {
                    iInfo.offsetX = i * mWidth;
                }
                // 调整当前的位置
                int left = iInfo.offsetX;
                // Each child is placed at the top, at the offset stored for its slot; which page
                // is visible depends only on the scroll.
                view.layout(left, 0, left + view.getMeasuredWidth(),view.getMeasuredHeight());
            }
        }
        if (isFirstLayout) {
            isFirstLayout = false;
            // 设置当前需要展示的view
            scrollTo(mWidth, getScrollY());
            mCurrentPagPostion = 1;
        }
    }

    public ItemInfo findItemInfo(View view) {
        // Children are matched by identity; if any slot is null, reading item.view throws.
        for (ItemInfo item : mItemInfo)
            if (view == item.view)
                return item;
        return null;
    }

    private int getNextPostion(int cur) {
        // The position wraps around: with 5 items, 4 goes to 0.
        return (cur + 1) % mAdapter.getCount();
    }

    private int getPreviousPostion(int cur) {
        cur = cur - 1;
        if (cur < 0) {
            // The position wraps around: with 5 items, 0 goes to 4.
            cur = mAdapter.getCount() - 1;
        }
        return cur;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child is measured with this view's own specs, and the view takes the largest
            // child's width and height, so one page fills it.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
            width = width < getChildAt(i).getMeasuredWidth() ? getChildAt(i).getMeasuredWidth() : width;
            height = height < getChildAt(i).getMeasuredHeight() ? getChildAt(i).getMeasuredHeight() : height;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        // While the adapter has items, every event is consumed, even when paging is off or a
        // change is running; in those cases the event is simply dropped.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            if (isPageScroll && !isChangeView) {
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // The copy is fed to the velocity tracker and recycled at the end, or earlier on a
                // blocked move.
                MotionEvent event = MotionEvent.obtain(ev);
                mVelocityTracker.addMovement(event);
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mDownLastX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Velocity is computed in pixels per second, capped at the system's
                        // maximum fling speed.
                        mVelocityTracker.computeCurrentVelocity(1000, mViewConfiguration.getScaledMaximumFlingVelocity());
                        // Zero means no previous point yet, because UP resets mDownLastX to 0; the
                        // first move then uses its own X and scrolls by nothing.
                        if (mDownLastX == 0) {
                            mDownLastX = event.getX();
                        }
                        // The drag follows the finger only while it is within one page width of
                        // the DOWN point.
                        if (Math.abs(event.getX() - downX) < getWidth()) {
                            // A finger moving right drags toward the previous page, which
                            // isPageLeftScroll blocks; a finger moving left drags toward the next
                            // page, which isPageRightScroll blocks. A blocked move is consumed
                            // without scrolling.
                            if((mDownLastX - event.getX()) < 0 && isPageLeftScroll){
                                event.recycle();
                                return true;
                            }else if((mDownLastX - event.getX()) > 0 && isPageRightScroll){
                                event.recycle();
                                return true;
                            }else {
                                scrollTo(getScrollX() + (int) (mDownLastX - event.getX()), 0);
                                mDownLastX = event.getX();

                                ViewParent parent=getParent();
                                if(parent!=null){
                                    // The parent is stopped from intercepting, so a scrolling
                                    // container cannot take over the rest of the drag.
                                    parent.requestDisallowInterceptTouchEvent(true);
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        mDownLastX = 0;
                        upX = event.getX();
                        // A negative offset means part of the previous page is showing: with a
                        // width of 1000 and scrollX 300, the offset is -700.
                        mCurrentPagOffSet = getScrollX() - getWidth();
                        int pagIndex = 1;
                        int velocityX = (int) mVelocityTracker.getXVelocity();
                        int pagPostion = computeleNextPag(pagIndex, mCurrentPagOffSet, velocityX);
                        // A release less than 80 pixels from the DOWN point keeps the current
                        // page, whatever the speed or offset.
                        if (pagPostion != 1)
                            if (Math.abs(downX - upX) < 80)
                                pagPostion = pagIndex;
                        // A blocked right side keeps the page from changing to the next one.
                        if (pagPostion == 2 && isPageRightScroll)
                            pagPostion = pagIndex;
                        mVelocityTracker.clear();

                        currpage = pagPostion;
                        // 判断滑动方向
                        if(pagPostion == 0){
                            isLeft=true;
                        }else {
                            isLeft=false;
                        }
                        // The static isLeft is true only for a change to the previous page; a
                        // release that stays on the current page sets it to false.
                        mIsLeft = isLeft;
                        if (mOnPagListener != null && pagPostion != 1) {
                            // Called before checkViewCache moves mCurrentPagPostion, so the
                            // listener gets the position that the change brings on screen.
                            mOnPagListener.onPagChange(pagPostion == 0 ? getPreviousPostion(mCurrentPagPostion) : getNextPostion(mCurrentPagPostion));
                            mOnPagListener.onPagChangeStatus(true);
                        }
                        // Slots are rotated before the settle animation starts, so getScrollX
                        // below is already in the rotated coordinates.
                        checkViewCache(pagPostion, mCurrentPagOffSet);
                        int startX = getScrollX();
                        int startY = getScrollY();
                        // In every case the animation ends at one width, the middle slot; dx is
                        // the remaining distance from the current scroll.
                        int dx = getWidth() - startX;
                        mScroller.startScroll(startX, startY, dx, startY, mCustomTime);
                        postInvalidate();
                        break;
                }
                event.recycle();
            }
            return true;
        }
        return false;
    }

    /**
     * 换页到指定的那边
     *
     * @param isLeft true:左边 false:右边
     */
    public void pageTo(boolean isLeft) {
        // A request is ignored while a change is running, while paging is off, or when the
        // requested side is blocked.
        if(isChangeView || !isPageScroll || (isLeft && isPageLeftScroll) || (!isLeft && isPageRightScroll)){
            return;
        }
        SlidingPageView.isLeft = isLeft;
        mIsLeft = isLeft;
        isChangeView = true;
        if (mOnPagListener != null) {
            mOnPagListener.onPagChange(isLeft ? getPreviousPostion(mCurrentPagPostion) : getNextPostion(mCurrentPagPostion));
            mOnPagListener.onPagChangeStatus(true);
        }
        int x = 0;
        int newX = 0;
        if (isLeft) {
            // After rotating, the old current page is in slot 2, so the animation starts at 2 ×
            // width and moves by −width to the new previous page in the middle slot.
            checkViewCache(0, -getWidth());
            x = 2 * getWidth();
            newX = getWidth() - x;
        } else {
            // After rotating, the old current page is in slot 0, so the animation starts at 0 and
            // moves by +width.
            checkViewCache(2, getWidth());
            newX = getWidth();
        }
        mScroller.startScroll(x, getScrollY(), newX, getScrollY(), mCustomTime);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns true while the animation is running; each frame applies the
        // new position and asks for another frame.
        boolean isComplete = mScroller.computeScrollOffset();
        if (isComplete) {
            int oldX = mScroller.getCurrX();
            int oldY = mScroller.getCurrY();
            scrollTo(oldX, oldY);
            postInvalidate();
        } else {
            // The finish is reported once per change, because the flag is cleared here; a release
            // that kept the same page cleared the flag in checkViewCache, so it reports nothing.
            if (mOnPagListener != null && isChangeView) {
                mOnPagListener.onFinishChange(mTag, isChangeView, mIsLeft);
                isChangeView = false;
            }
        }
    }

    private int computeleNextPag(int index, int offset, int velocity) {
        // Index 1 is the current slot. With a width of 1000: an offset of -300 with a velocity of
        // 500 goes to 0, because 500 > 400; an offset of 600 goes to 2; an offset of 200 with a
        // velocity of -100 stays at 1.
        int result = index;
        if (offset < 0) {
            if (Math.abs(offset) > getWidth() / 2 || velocity > mSnapVelocity) {
                --result;
            }
        } else {
            if (offset > getWidth() / 2 || -velocity > mSnapVelocity) {
                ++result;
            }
        }
        return result;
    }

    public class ItemInfo {
        View view;
        /**
         * -1 means the slot has not been placed yet; onLayout replaces it with a real offset.
         */
        int offsetX = -1;
        /**
         * Copied from the view's Integer tag when the slot is filled, and read through
         * getItemInfoTag.
         */
        int tag;

        public ItemInfo() {
            view = null;
            tag = 0;
        }
    }//数据项管理封装类

    public void setmCustomTime(int time) {
        mCustomTime = time;
    }

    public boolean isPageScroll() {
        return isPageScroll;
    }

    public void setPageScroll(boolean isPageScroll) {
        this.isPageScroll = isPageScroll;
    }

    public void reset() {
        // A running animation is stopped at its current point. Nothing here requests a layout, so
        // the return to the middle slot and to position 1 waits for the next onLayout.
        mScroller.abortAnimation();
        mScrollTime = 650;
        mCustomTime = 400;
        mSnapVelocity = 400;
        // Slots keep their children and are placed again on the next layout. The block flags,
        // pageIndex and pageCount keep their values.
        for (ItemInfo info : mItemInfo) {
            if (info != null) {
                info.offsetX = -1;
            }
        }
        isFirstLayout = true;
        mPreX = 0;
        downX = 0;
        upX = 0;
        mCurrentPagOffSet = 0;
        isChangeView = false;
        isPageScroll = true;
        currpage = 0;
    }

    public void setOnPageListener(OnPageListener onPageListener) {
        this.mOnPagListener = onPageListener;
    }

    /**
     * The index must be 0, 1 or 2 and refer to a filled slot: 0 is previous, 1 is current and 2 is
     * next.
     */
    public int getItemInfoTag(int index) {
        return mItemInfo[index].tag;
    }

    /**
     * The adapter position shown in the middle slot; it wraps within the adapter count.
     */
    public int getCurrentPagPostion() {
        return mCurrentPagPostion;
    }

    public void setScrollTime(int scrollTime) {
        this.mScrollTime = scrollTime;
    }

    public void setSnapVelocity(int snapVelocity) {
        this.mSnapVelocity = snapVelocity;
    }

    public int getmCustomTime() {
        return mCustomTime;
    }

    //获取滑动的方向,true为左,false为右
    public boolean isLeftScroll() {
        // The result is true when the last release left an offset of zero or more, that is, toward
        // the next page or none; it is read from the last UP and is not changed by pageTo.
        if (mCurrentPagOffSet >= 0)
            return true;
        else
            return false;
    }

    public boolean isLeftScroll2() {
        // Returns the static flag, which holds the last direction set by any instance.
        return isLeft;
    }

    // 设置对应页是否可以左右滑动
    public void setPageIndex(int index){
        // Example with pageCount 5: index 1 blocks only the left side, 3 blocks neither side, and
        // 5 blocks only the right side.
        this.pageIndex = index;
        if(isPageScroll){
            // Treats 1 as the first page and pageCount as the last, so set the count first. With
            // one page, index 1 blocks both sides. The flags
            // change only while paging is on.
            if(pageIndex <=1){
                isPageLeftScroll = true;
                isPageRightScroll = pageIndex >= pageCount;
            }else if(pageIndex>= pageCount){
                isPageRightScroll = true;
                isPageLeftScroll = false;
            } else {
                isPageRightScroll = false;
                isPageLeftScroll = false;
            }
        }
    }
    public void setPageCount(int count){
        // Only stored here; it takes effect on the next setPageIndex call.
        pageCount=count;
    }
    public void setPageLeftScroll(boolean pageLeftScroll){
        // Unlike setPageIndex, this sets the flag whether or not paging is on.
        isPageLeftScroll = pageLeftScroll;
    }

    public void setPageRightScroll(boolean pageRightScroll){
        isPageRightScroll = pageRightScroll;
    }
}
