/*
 * A vertical wheel-style picker built on RecyclerView. The adapter adds two blank rows at each end
 * of the data so that the first and last real entries can reach the middle. Each bind registers a
 * one-shot layout listener that recolours and rescales the row's text by its distance from the
 * list's vertical centre. A scroll listener rebinds every row on each scroll step, tracks which
 * data index is nearest the centre and reports changes. When scrolling stops, it smooth-scrolls
 * the nearer of the third and fourth attached children onto the centre. Callers must attach data
 * through setAdapterForThis rather than setAdapter.
 */
package com.lib.jiabao_w.ui;

import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.lib.jiabao_w.R;

import java.util.List;

/**
 * 选日期时间的滚动recyclerview
 */

public class YiRecyclerView extends RecyclerView {
    /**
     * Holds the 0-based data index of the centred row, with padding rows excluded. It starts at 0
     * to match the initial scroll to adapter position 2.
     */
    private int centerItemPosition = 0;

    /**
     * The listener fires only when the centred data index changes, not on every scroll step.
     */
    public static interface OnCenterItemChangeListener {
        void onCenterItemChange(int postion);
    }

    private OnCenterItemChangeListener onCenterItemChangeListener;

    public void setOnCenterItemChangeListener(OnCenterItemChangeListener onCenterItemChangeListener) {
        this.onCenterItemChangeListener = onCenterItemChangeListener;
    }

    public YiRecyclerView(Context context) {
        this(context, null);
    }

    public YiRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YiRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The field initializer runs after the superclass constructor, so getContext() is already
     * available here. The default orientation is vertical.
     */
    private LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());

    /**
     * Subclasses supply the text for each real entry through setData. The list is used here only
     * for its size.
     */
    public abstract static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private Activity mActivity;
        private List list;

        public MyAdapter(Activity activity, List list) {
            this.list = list;
            this.mActivity = activity;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflated row layout must contain the text view that MyViewHolder looks up.
            return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.itemview_select_time_date, parent, false));
        }

        @Override
        public int getItemCount() {
            // Four extra rows are added as padding. For example, a list of 60 gives 64 rows, and
            // positions 0, 1, 62 and 63 are blank.
            return list.size() + 4;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Registration happens on every bind, and each registration removes itself after one
            // layout, so styling is refreshed once per bind.
            holder.setView(position);
            // These four positions are the two leading and two trailing padding rows.
            if (position == 0 || position == 1 || position == list.size() + 3 || position == list.size() + 2) {   //对于多余的项，清空文字
                holder.tvDate.setText("");
            } else {
                //这里解析的数据Date
                setData(holder.tvDate, position - 2);  // 多出来的前两项，所以-2
            }
        }

        /**
         * The position passed here is the data index, from 0 to list.size() - 1.
         */
        public abstract void setData(TextView textView, int position); // 返回需要显示的内容

    }

    /**
     * The layout manager is set before the adapter. The scroll listener needs the adapter so it
     * can rebind rows, and position 2 is the first real entry.
     */
    public void setAdapterForThis(MyAdapter adapter) {
        this.setLayoutManager(mLayoutManager);
        this.setAdapter(adapter);
        this.addOnScrollListener(new YiScrollListener(adapter));
        this.scrollToPosition(2);
    }

    /**
     * Holds the row's text view and restyles it from its position on screen.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        }

        public void setView(int position) {
            // The listener removes itself in its first callback, so the styling runs once, after
            // the next layout pass that follows the bind.
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists only from API 16. Older versions use the
                    // earlier method name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        MyViewHolder.this.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        MyViewHolder.this.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // Each row measures against its own list; a row no longer in a list is
                    // left as it is.
                    ViewParent parent = itemView.getParent();
                    if (parent == null) {
                        return;
                    }
                    // The cast assumes the row's parent is a RecyclerView.
                    RecyclerView mRecyclerView = (RecyclerView) parent;

                    //以下是获取到中间的参考线
                    Rect recyclerviewRect = new Rect();
                    mRecyclerView.getGlobalVisibleRect(recyclerviewRect);
                    // This is the centre line in screen coordinates, the same space as the item
                    // rectangle below.
                    float mRecyclerviewCenter = (recyclerviewRect.height() / 2.0f) + recyclerviewRect.top;

                    //获取ViewHolder中子View的矩形，也就是item文字的矩形，然后取到Y轴的中心点
                    float mViewHolderHeight = 0;
                    Rect rect = new Rect();

                    itemView.getGlobalVisibleRect(rect);
                    // Because mViewHolderHeight is 0, this is the midpoint of the row's visible
                    // part, which is smaller than the row if the row is clipped at an edge.
                    float currentItemViewCenter = (mViewHolderHeight + rect.bottom - rect.top) / 2.0f + rect.top;

                    //获取当前ViewHolder自身的top，由于只有文字在上下居中，所以mCurrentItemViewTop <= currentItemViewCenter
                    int mCurrentItemViewTop = itemView.getTop();

                    //获取当前ViewHolder自身的高度
                    float mCurrentItemViewHeight = (mViewHolderHeight + itemView.getBottom() - mCurrentItemViewTop);

                    // scale is 1 at the centre and drops by 1/3 for each row height of offset. It
                    // reaches 0 three rows away and goes negative beyond that. For example, with a
                    // height of 100 and an offset of 50: 1 - 50/300 = 0.833.
                    float scale = 1.0f - Math.abs(currentItemViewCenter - mRecyclerviewCenter) / (mCurrentItemViewHeight * 3.0f);

                    //更新文字颜色
                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    // If scale is below 0, none of the branches match and the colour stays 0,
                    // which is fully transparent.
                    int color = 0;
                    // Each third of the scale range blends between two colours, with the fraction
                    // stretched to 0..1. For example, scale 0.833 gives (0.833 - 0.667) * 3 = 0.5,
                    // halfway to the centre colour.
                    if (scale >= 2.0f / 3.0f && scale <= 1.0f) {  //最中间的字体
                        color = (int) evaluator.evaluate((scale - 2.0f / 3.0f) * 3, 0xff1E1E1E, 0xff1FA463);
                    } else if (scale >= 1.0f / 3.0f && scale < 2.0f / 3.0f) {  //中间的字体
                        color = (int) evaluator.evaluate((scale - 1.0f / 3.0f) * 3, 0xffB4B4B4, 0xff1E1E1E);
                    } else if (scale >= 0.0f && scale < 1.0f / 3.0f) {  //边缘的字体
                        color = (int) evaluator.evaluate(scale * 3, 0x55B4B4B4, 0xffB4B4B4);
                    }
                    tvDate.setTextColor(color);

                    //更新文字的大小
                    FloatEvaluator floatEvaluator = new FloatEvaluator();
                    // The result is 0.7 + 0.3 * scale. Scale 1 gives full size, scale 0.833 gives
                    // 0.95, and a negative scale shrinks the text below 0.7.
                    Float textScale = floatEvaluator.evaluate(scale, 0.7, 1);
                    tvDate.setScaleX(textScale);
                    tvDate.setScaleY(textScale);
                }
            });
        }
    }

    /**
     * This is an inner, non-static class because it writes the outer view's centerItemPosition and
     * reads its listener.
     */
    public class YiScrollListener extends RecyclerView.OnScrollListener {

        private MyAdapter mMyAdapter;

        public YiScrollListener(MyAdapter myAdapter) {
            mMyAdapter = myAdapter;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Snapping happens only once scrolling has come to rest. The smooth scroll it starts
            // ends in IDLE again, and by then the distance is 0 or equal.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //显示recylerview可见区域矩形。主要是top属性，用于定位中线
                Rect recyclerviewRect = new Rect();
                recyclerView.getGlobalVisibleRect(recyclerviewRect);
                float mRecyclerviewCenter = (recyclerviewRect.height() * 1.0f / 2) + recyclerviewRect.top;

                //拿到小于停留点的第一个子view,和大于的第一个子view
                View itemBig = recyclerView.getChildAt(2);
                View itemSmall = recyclerView.getChildAt(3);

                //拿到两个，第一个大于的子view的中心y坐标和第二个小于的子view的中心y坐标
                Rect firstItemRect = new Rect();
                itemBig.getGlobalVisibleRect(firstItemRect);
                Rect SencondItemRect = new Rect();
                itemSmall.getGlobalVisibleRect(SencondItemRect);

                float mItemViewHeight = 0.0f;

                float firstItemCenter = (mItemViewHeight + firstItemRect.bottom - firstItemRect.top) / 2.0f + firstItemRect.top;
                float sencondItemCenter = (mItemViewHeight + SencondItemRect.bottom - SencondItemRect.top) / 2.0f + SencondItemRect.top;

                //拿到第一个子view的中心y坐标和第二个子view的中心y坐标绝对值
                float compareDistance = Math.abs(firstItemCenter - mRecyclerviewCenter);
                float compareDistance2 = Math.abs(sencondItemCenter - mRecyclerviewCenter);

                // A negative dy moves the content down, which brings child 2 (expected above the
                // centre) onto the centre line. When the two distances are equal, neither branch
                // scrolls.
                if (compareDistance < compareDistance2) {//如果大于的View的中心y坐标比小于的view的中心y坐标更加靠近，则需要返回到大于的view的中心y坐标
                    recyclerView.smoothScrollBy(0, (-(int) compareDistance));//要滑动向下多少距离
                } else if (compareDistance > compareDistance2) {//如果小于的View的中心y坐标更加靠近，则需要前进到小于的view的中心y坐标
                    // A positive dy moves the content up, bringing child 3 onto the centre line.
                    recyclerView.smoothScrollBy(0, (int) compareDistance2);//要滑动向上多少距离
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Rebinding every row makes each one re-register its layout listener, so colour and
            // size follow the scroll on each step.
            mMyAdapter.notifyDataSetChanged();  //执行所有itemview的onBindViewHolder()
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The code treats attached child i as adapter position firstVisibleItemPosition + i.
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            //显示recylerview可见区域矩形。主要是top属性，用于定位中线
            Rect recyclerviewRect = new Rect();
            recyclerView.getGlobalVisibleRect(recyclerviewRect);
            float mRecyclerviewCenter = (recyclerviewRect.height() * 1.0f / 2) + recyclerviewRect.top;

            //拿到小于停留点的第一个子view,和大于的第一个子view
            View itemBig = recyclerView.getChildAt(2);
            View itemSmall = recyclerView.getChildAt(3);

            //拿到两个，第一个大于的子view的中心y坐标和第二个小于的子view的中心y坐标
            Rect firstItemRect = new Rect();
            itemBig.getGlobalVisibleRect(firstItemRect);
            Rect SencondItemRect = new Rect();
            itemSmall.getGlobalVisibleRect(SencondItemRect);

            float mItemViewHeight = 0.0f;

            float firstItemCenter = (mItemViewHeight + firstItemRect.bottom - firstItemRect.top) / 2.0f + firstItemRect.top;
            float sencondItemCenter = (mItemViewHeight + SencondItemRect.bottom - SencondItemRect.top) / 2.0f + SencondItemRect.top;

            //拿到第一个子view的中心y坐标和第二个子view的中心y坐标绝对值
            float compareDistance = Math.abs(firstItemCenter - mRecyclerviewCenter);
            float compareDistance2 = Math.abs(sencondItemCenter - mRecyclerviewCenter);

            // Subtracting the two padding rows turns an adapter position into a data index. For
            // example, if the first visible position is 5, child 2 is adapter position 7, which is
            // data index 5, and child 3 is data index 6.
            int firstItemTemporaryPosition = firstVisibleItemPosition + 2;
            int SecondItemTemporaryPosition = firstVisibleItemPosition + 3;
            if (compareDistance < compareDistance2) {//如果大于的View的中心y坐标更加靠近，则选中它
                if (centerItemPosition != firstItemTemporaryPosition - 2) {
                    centerItemPosition = firstItemTemporaryPosition - 2;   //离0开始的postion
                    if (onCenterItemChangeListener != null) {
                        onCenterItemChangeListener.onCenterItemChange(centerItemPosition);
                    }
                }
            } else {//否则选中小于的view
                // Ties in distance go to the second child.
                if (centerItemPosition != SecondItemTemporaryPosition - 2) {
                    centerItemPosition = SecondItemTemporaryPosition - 2;  //离0开始的
                    if (onCenterItemChangeListener != null) {
                        onCenterItemChangeListener.onCenterItemChange(centerItemPosition);
                    }
                }
            }
        }
    }

    /**
     * Returns the index computed on the last scroll, or 0 if the list has not scrolled yet.
     */
    public int getSelection() {
        return centerItemPosition;
    }

}
