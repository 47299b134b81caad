/*
 * Adds pull-to-refresh and load-more to GenericRecyclerView. When a layout manager is set, a
 * refresh view is inflated at zero height and inserted as the first header. While that view is
 * attached, downward finger moves grow its height at half the finger distance. On release, it
 * either animates back to zero or opens to its measured height and calls onRefresh. Scrolling
 * toward the end, upward drags and releases all check whether the last visible position is near
 * the end, and if so they call onLoadMore. The owner must call onCompleted to close the refresh or
 * end a load, and the context must be a BaseActivity for the loading dialog.
 */
package com.lib.jiabao_w.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.view.base.BaseActivity;

public class RefreshRecyclerView extends GenericRecyclerView {

    private int dis;

    private View mRefreshView;
    /**
     * The natural height measured once: the release threshold and the height the view opens to.
     */
    private int mRefreshViewMeasuredHeight;
    private ImageView mIvRefresh;
    private OnRefreshListener mOnRefreshListener;
    private int scrollY;
    private int flag;

    /**
     * 是否是上拉
     */
    boolean mIsUp;


    private ValueAnimator mValueAnimator;
    /**
     * True while a height animation runs; it blocks dragging and load-more checks until the
     * animation's last frame.
     */
    private boolean mIsScrollRefreshView;
    /**
     * 是否正在拖拽刷新视图
     */
    private boolean mIsDragRefreshView;
    /**
     * 是否处于刷新状态
     */
    private boolean mIsRefreshing;
    /**
     * 是否处于加载更多状态
     */
    private boolean mIsLoadingMore;

    /**
     * Set once the loading dialog is shown, so showLoading is not called again for the same load.
     */
    private boolean isShowLoading;
    /**
     * 控制拖拽的速度
     */
    private int drag_rate = 2;
    /**
     * 控制上拉加载的item的位置
     */
    private int loadmorePosition = 1;
    /**
     * 加载间隔时间
     */
    private long loadMoreIntervals = 500;
    /**
     * Elapsed-realtime stamp of the last time the end of the list was reached while loading was
     * allowed.
     */
    private long loadMoreTime;
    /**
     * 记录上次触摸的Y
     */
    private float lastY = -1;


    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.mOnRefreshListener = refreshListener;
    }


    public interface OnRefreshListener {

        /**
         * 刷新
         */
        void onRefresh();

        /**
         * 上拉加载
         */
        void onLoadMore();
    }


    /**
     * Only one state is cleared per call, and a pending refresh takes precedence over a pending
     * load.
     */
    public void onCompleted() {
        LogManager.getLogger().e("onCompleted");
        if (mIsRefreshing) {
            //刷新结束，数据回位
            mIsRefreshing = false;
            refreshViewExpandOrShink(false);

        } else if (mIsLoadingMore) {

            //加载完成
            mIsLoadingMore = false;
            isShowLoading = false;
            // Throws ClassCastException unless the view was inflated with a BaseActivity context.
            BaseActivity context = (BaseActivity) getContext();
            context.dismissLoading();

        }
    }


    @Override
    public void setLayoutManager(final LayoutManager layout) {
        super.setLayoutManager(layout);
        // The refresh view is created only on the first call, so setting another layout manager
        // keeps the same header.
        if (mRefreshView == null) {
            mRefreshView = LayoutInflater.from(getContext()).inflate(R.layout.refreshview, this, false);
            // An UNSPECIFIED height lets the view report its natural height; the width spec of 0
            // is also UNSPECIFIED.
            int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mRefreshView.measure(0, measureSpec);
            mRefreshViewMeasuredHeight = mRefreshView.getMeasuredHeight();
            mIvRefresh = (ImageView) mRefreshView.findViewById(R.id.iv_refresh);
            // Inflating with this list as the root gives the view layout params, so they are not
            // null here.
            ViewGroup.LayoutParams layoutParams = mRefreshView.getLayoutParams();
            // Zero height keeps the header invisible until it is dragged open.
            layoutParams.height = 0;
            mRefreshView.setLayoutParams(layoutParams);
            //0作为下拉刷新的item
            addHeaderView(0, mRefreshView);
        }
    }

    public void setRefreshViewAnimation(boolean isOpenAnimation) {
        if (isOpenAnimation) {
            // The animated GIF plays while the view is open; closing it puts back the still
            // drawable.
            Glide.with(getContext()).asGif().load(R.drawable.loading).into(mIvRefresh);
        } else {
            mIvRefresh.setImageResource(R.drawable.loading);

        }
    }


    @Override
    public void onScrolled(int dx, int dy) {
        // A positive dy means the content moved toward its end, which is when a load-more check is
        // made.
        scrollY += dy;
        LogManager.getLogger().e("dx:%s, dy:%s, scrollY:%s", dx, dy, scrollY);
        boolean isScrollUp;
        if (dy <= 0) {
            isScrollUp = false;
        } else {
            isScrollUp = true;
        }
        if (isScrollUp) {
            loadMore();
        }

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        LogManager.getLogger().e("onScrollChanged");
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LogManager.getLogger().e("onScrollStateChanged");

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        // -1 marks that no gesture is in progress; the first event of a gesture seeds it, so the
        // first move measures from there.
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                LayoutManager layoutManager = getLayoutManager();
                int lastVisiableItemPosition = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisiableItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                    StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    int findLastVisibleItemPositions[] = gridLayoutManager.findLastVisibleItemPositions(into);
                    lastVisiableItemPosition = findLastVisibleItemPositions[findLastVisibleItemPositions.length - 1];
                }
                LogManager.getLogger().e("onTouchEvent, lastVisiableItemPosition:%s", lastVisiableItemPosition);
                float currentY = e.getRawY();
                float offsetY = currentY - lastY;
                // Raw Y falling means the finger moves up, toward the end of the list.
                mIsUp = offsetY < 0;
                if (mIsUp) {
                    loadMore();

                }

                LogManager.getLogger().e("distanceY:%s, lastY:%s", offsetY, lastY);
                LogManager.getLogger().e("mIsRefreshing:%s, isOnTop():%s", mIsRefreshing, isOnTop());
                lastY = currentY;
                // Dragging works only with no refresh pending, the refresh view attached and no
                // height animation running.
                if (!mIsRefreshing && isOnTop()) {
                    if (!mIsScrollRefreshView) {
                        mIsDragRefreshView = true;
                        int currentHeight = getRefreshViewHeight();
                        dis += (int) (offsetY / drag_rate);
                        // Example: with drag_rate 2, a 30 px downward move adds 15 px to the
                        // refresh view's height.
                        int scrollHeight = currentHeight + (int) (offsetY / drag_rate);

                        LogManager.getLogger().e("currentHeight:%s, scrollHeight:%s, offsetY:%s, dis:%s", currentHeight, scrollHeight, offsetY / drag_rate, dis);
                        setRefreshViewHeight(scrollHeight);
                        if (getRefreshViewHeight() > 0) {
                            return false;//刷新视图拉出时，列表本身不滚动
                        }
                    }

                }
                break;
            // A gesture taken over by a parent ends in a cancel, which ends the drag as a release
            // does.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsDragRefreshView = false;
                lastY = -1;//重置
                if (!mIsRefreshing && isOnTop()) {
                    int currentRefreshViewHeight = getRefreshViewHeight();
                    boolean isShink;
                    // Example: with a measured height of 120, release at 90 animates back to 0,
                    // while release at 150 animates to 120 and starts a refresh.
                    if (currentRefreshViewHeight < mRefreshViewMeasuredHeight) {
                        isShink = true;
                    } else {
                        isShink = false;
                    }
                    LogManager.getLogger().e("currentRefreshViewHeight:%s, mRefreshViewMeasuredHeight:%s", currentRefreshViewHeight, mRefreshViewMeasuredHeight);
                    if (isShink) {
                        refreshViewExpandOrShink(false);
                    } else {
                        LogManager.getLogger().e("刷新");
                        refreshViewExpandOrShink(true);
                        // Set after the animation starts, so further drags are ignored and
                        // onRefresh runs once until onCompleted clears it.
                        mIsRefreshing = true;
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh();
                        }
                    }
                }
                // Release also checks for load-more, whatever the refresh view did.
                loadMore();
                break;
        }
        // All other cases fall through to normal RecyclerView scrolling.
        return super.onTouchEvent(e);
    }


    /**
     * 加载更多。
     */
    private void loadMore() {
        flag++;
        LayoutManager layoutManager = getLayoutManager();
        int lastVisiableItemPosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiableItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int findLastVisibleItemPositions[] = gridLayoutManager.findLastVisibleItemPositions(into);
            // The last visible position is the highest one over all spans.
            for (int position : findLastVisibleItemPositions) {
                lastVisiableItemPosition = Math.max(lastVisiableItemPosition, position);
            }
        }
        // The last wrapper position counts headers, footers and the empty row as well as the inner
        // items.
        int lastItemPosition = mHeaderViewAdapter.getItemCount() - 1;
        LogManager.getLogger().e("lastVisiableItemPosition:%s, lastItemPosition:%s, flag:%s", lastVisiableItemPosition, lastItemPosition, flag);


        LogManager.getLogger().e("amIsLoadingMore:%s, mIsScrollRefreshView:%s, flag:%s", mIsLoadingMore, mIsScrollRefreshView, flag);

        // No load starts while a load or refresh is pending, or while the refresh view is being
        // dragged or animated.
        if(!mIsLoadingMore&&!mIsScrollRefreshView&&!mIsDragRefreshView&&!mIsRefreshing){
            LogManager.getLogger().e("bmIsLoadingMore:%s, mIsScrollRefreshView:%s, flag:%s", mIsLoadingMore, mIsScrollRefreshView, flag);

            // Example: 20 wrapper rows give a last position of 19; with loadmorePosition 1,
            // loading triggers once position 18 or later is visible.
            if(lastVisiableItemPosition>=(lastItemPosition-loadmorePosition)){
                /**防止重复加载*/
                if((SystemClock.elapsedRealtime()-loadMoreTime)>loadMoreIntervals){
                    LogManager.getLogger().e("加载更多");
                    mIsLoadingMore = true;
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onLoadMore();
                    }

                }
                // The stamp is renewed on every check near the end. Repeated checks less than 500
                // ms apart keep pushing the window forward, so onLoadMore fires only after such a
                // gap.
                loadMoreTime = SystemClock.elapsedRealtime();
            }
        }
        if (!isShowLoading && mIsLoadingMore) {
            // The dialog appears only when the very last row is visible, and at most once per load
            // until onCompleted clears the flag.
            if (lastVisiableItemPosition == lastItemPosition) {
                //显示加载中
                isShowLoading = true;
                BaseActivity context = (BaseActivity) getContext();
                context.showLoading();
            }
        }
    }


    public boolean isOnTop() {
        // The refresh view has a parent only while the list has it attached as a child; this class
        // treats that as the list being at its top.
        return mRefreshView.getParent() != null;
    }

    public void setRefreshViewHeight(int height) {
        // Negative heights are ignored, so this method never sets a height below zero.
        if (height >= 0) {
            LogManager.getLogger().e("setheight:%s", height);
            ViewGroup.LayoutParams layoutParams = mRefreshView.getLayoutParams();
            layoutParams.height = height;
            mRefreshView.setLayoutParams(layoutParams);
        }
    }


    public int getRefreshViewHeight() {
        // Reads the requested height from the layout params, not the measured one, so it is
        // current even before the next layout pass.
        ViewGroup.LayoutParams layoutParams = mRefreshView.getLayoutParams();
        return layoutParams.height;
    }

    public void refreshViewExpandOrShink(final boolean isExpand) {

        // A running animation is cancelled so two cannot fight over the height. Its missing last
        // frame does not matter because the flag is set true again just below.
        if (mIsScrollRefreshView && mValueAnimator != null) {
            mValueAnimator.cancel();

        }
        mIsScrollRefreshView = true;
        float startHeight;
        final float endHeight;
        if (isExpand) {
            startHeight = getRefreshViewHeight();
            endHeight = mRefreshViewMeasuredHeight;

        } else {
            startHeight = getRefreshViewHeight();
            endHeight = 0;
        }

        LogManager.getLogger().e("startHeight:%s, endHeight:%s", startHeight, endHeight);
        mValueAnimator = ValueAnimator.ofFloat(startHeight, endHeight);
        mValueAnimator.setTarget(mRefreshView);
        mValueAnimator.setDuration(500);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mRefreshView.getLayoutParams();
                layoutParams.height = (int) animatedValue;
                mRefreshView.setLayoutParams(layoutParams);
                // Relies on the last update reporting endHeight exactly; only then are the image
                // state set and the animation flag cleared.
                if (animatedValue == endHeight) {
                    //动画结束
                    setRefreshViewAnimation(isExpand);

                    mIsScrollRefreshView = false;
                }
                LogManager.getLogger().e("animatedValue:%s, mIsScrollRefreshView:%s", animatedValue, mIsScrollRefreshView);
            }
        });
        mValueAnimator.start();


    }

    public void startAnimation() {
        // Shrinks the refresh view from 500 px to 0 over ten seconds without setting
        // mIsScrollRefreshView, so drags and load-more checks are not blocked meanwhile.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(500, 0);
        valueAnimator.setTarget(mRefreshView);
        valueAnimator.setDuration(10000);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mRefreshView.getLayoutParams();
                layoutParams.height = (int) animatedValue;
                mRefreshView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();


    }

    private void smoothMoveToPosition(int n) {
        // Throws ClassCastException unless the layout manager is a LinearLayoutManager.
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) getLayoutManager();

        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // For a visible position, the child index is its offset from the first visible row.
            // Example: first 3, last 8, n = 5 uses child 2, and scrolling by its top brings it to
            // the top edge.
            int top = getChildAt(n - firstItem).getTop();
            smoothScrollBy(0, top);
        } else {
            smoothScrollToPosition(n);
        }
    }

}
