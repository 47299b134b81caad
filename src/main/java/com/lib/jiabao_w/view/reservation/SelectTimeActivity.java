/*
 * Shows two vertical wheel-style picker lists, one of dates starting today and one of times, each
 * with a snap-to-centre effect. The date list's centre Y in window coordinates is measured once
 * after its first layout and stored in mRecyclerviewCenter. Both lists and every row holder
 * compare positions against that shared value. Whenever either list scrolls, all its rows are
 * rebound, so each row re-measures itself and scales and recolours its text by its distance from
 * that centre. When scrolling stops, the list snaps so the row nearest the centre is aligned. The
 * finish button reads the date two rows below the first visible one.
 */
package com.lib.jiabao_w.view.reservation;

import android.animation.ArgbEvaluator;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.normal.DateBean;
import com.lib.jiabao_w.utils.DateTool;
import com.lib.jiabao_w.utils.DensityUtil;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.OnVerticalScrollListener;
import com.lib.jiabao_w.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectTimeActivity extends BaseActivity {

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.recyclerview_date)
    RecyclerView mRecyclerviewDate;
    @BindView(R.id.recyclerview_time)
    RecyclerView mRecyclerviewTime;
    /**
     * Kept as a field because the finish click handler needs the same manager to find the selected
     * position.
     */
    private LinearLayoutManager mDateLayoutManager;
    /**
     * Y coordinate, in window space, of the date list's visible centre; stays 0 until the date
     * list's first global layout. It is also used by the time list and by every row.
     */
    private int mRecyclerviewCenter;
    private int itemHeight;
    /**
     * Computed from 22dp but not read anywhere in this class.
     */
    private int textHeight;
    private List<DateBean> dateList = new ArrayList<>();
    /**
     * Backs the time list's adapter; initData fills only dateList.
     */
    private List<DateBean> timeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        ButterKnife.bind(this);
        // The translucent status bar flag exists only from KitKat (API 19), so older devices keep
        // the default bar.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // Must run before the adapters are attached so that dateList and itemHeight are ready for
        // the first bind.
        initData();
        mDateLayoutManager = new LinearLayoutManager(activity);
        mRecyclerviewDate.setLayoutManager(mDateLayoutManager);
        DateAdapter dateAdapter = new DateAdapter();
        mRecyclerviewDate.setAdapter(dateAdapter);
        mRecyclerviewDate.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Snapping is done only once the fling or drag has fully stopped, so it does not
                // fight the user's gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //查找第一个可见的Item
                    int firstVisibleItemPosition = mDateLayoutManager.findFirstVisibleItemPosition();
                    //中间第二个view
                    View viewAbove = mRecyclerviewDate.getChildAt(2);

                    //下面第一个view
                    View viewBelow = mRecyclerviewDate.getChildAt(3);

                    //view的可见部分的位置
                    Rect rectAbove = new Rect();
                    viewAbove.getGlobalVisibleRect(rectAbove);
                    Rect rectBelow = new Rect();
                    viewBelow.getGlobalVisibleRect(rectBelow);

                    //获取view的可见部分的中心点的Y坐标
                    int centerYAbove = rectAbove.top + (rectAbove.bottom - rectAbove.top) / 2;
                    int centerYBelow = rectBelow.top + (rectBelow.bottom - rectBelow.top) / 2;

                    //计算view和RecyclerView的垂直中心点的距离
                    if (Math.abs(centerYAbove - mRecyclerviewCenter) < Math.abs(centerYBelow - mRecyclerviewCenter)) {
                        //向上滑动第一个可见的Item距离小
                        mRecyclerviewDate.scrollToPosition(firstVisibleItemPosition);
                        LogManager.getLogger().e("滑动到firstVisibleItemPosition");
                    } else {
                        //向下滑动第一个可见的Item距离小
                        LogManager.getLogger().e("滑动到firstVisibleItemPosition + 1");
                        // With offset 0, the next item is pinned exactly to the top edge, so the
                        // list advances by one row and its rows realign.
                        mDateLayoutManager.scrollToPositionWithOffset(firstVisibleItemPosition + 1, 0);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Rebinding every visible row makes each holder register a fresh layout listener,
                // which recomputes its scale and colour at the new scroll offset.
                dateAdapter.notifyDataSetChanged();
            }
        });

        mRecyclerviewDate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removing itself first makes this a one-shot measurement; the method was
                    // renamed in Jelly Bean, hence the two branches.
                    mRecyclerviewDate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mRecyclerviewDate.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int top = mRecyclerviewDate.getTop();
                LogManager.getLogger().e("mRecyclerviewDate,Top:%s", top);

                //recyclerView可见部分的位置， rect.top, rect.right, rect.bottom, rect.left
                Rect r = new Rect();
                mRecyclerviewDate.getGlobalVisibleRect(r);

                //获取该view的中心坐标（Y轴）
                mRecyclerviewCenter = r.top + r.height() / 2;

                LogManager.getLogger().e("mRecyclerviewCenter:%s", mRecyclerviewCenter);
                LogManager.getLogger().e("mRecyclerviewTop:%s", r.top);
                LogManager.getLogger().e("mRecyclerviewBottom:%s", r.bottom);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerviewTime.setLayoutManager(layoutManager);
        TimeAdapter adapter = new TimeAdapter();
        mRecyclerviewTime.setAdapter(adapter);
        // Same snap and rebind logic as the date list, but the distances are still measured
        // against the centre taken from the date list.
        mRecyclerviewTime.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //查找第一个可见的Item
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    //中间第二个view
                    View viewAbove = mRecyclerviewTime.getChildAt(2);

                    //下面第一个view
                    View viewBelow = mRecyclerviewTime.getChildAt(3);

                    //view的可见部分的位置
                    Rect rectAbove = new Rect();
                    viewAbove.getGlobalVisibleRect(rectAbove);
                    Rect rectBelow = new Rect();
                    viewBelow.getGlobalVisibleRect(rectBelow);

                    //获取view的可见部分的中心点的Y坐标
                    int centerYAbove = rectAbove.top + (rectAbove.bottom - rectAbove.top) / 2;
                    int centerYBelow = rectBelow.top + (rectBelow.bottom - rectBelow.top) / 2;

                    //计算view和RecyclerView的垂直中心点的距离
                    if (Math.abs(centerYAbove - mRecyclerviewCenter) < Math.abs(centerYBelow - mRecyclerviewCenter)) {
                        //向上滑动第一个可见的Item距离小
                        mRecyclerviewTime.scrollToPosition(firstVisibleItemPosition);
                        LogManager.getLogger().e("滑动到firstVisibleItemPosition");
                    } else {
                        //向下滑动第一个可见的Item距离小
                        LogManager.getLogger().e("滑动到firstVisibleItemPosition + 1");
                        layoutManager.scrollToPositionWithOffset(firstVisibleItemPosition + 1, 0);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void initData() {
        // Row height in pixels for 49dp; the scale and colour formulas in MyViewHolder divide by
        // it.
        itemHeight = DensityUtil.dip2px(activity, 49);
        textHeight = DensityUtil.dip2px(activity, 22);

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the DateBean stores a zero-based month, which
        // DateViewHolder adds 1 to when it builds the label.
        DateBean dateBean = new DateBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateList.addAll(DateTool.getDates(dateBean));
    }


    @OnClick({R.id.tv_cancel, R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // 0 is the value of Activity.RESULT_CANCELED.
                setResult(0);
                finish();
                break;
            case R.id.tv_finish:
                // Adding 2 takes the third row from the top as the selected date, the same row the
                // snap logic aligns around child index 2.
                int selectPosition = mDateLayoutManager.findFirstVisibleItemPosition() + 2;
                LogManager.getLogger().e("date:%s", dateList.get(selectPosition));

                break;
        }
    }

    /**
     * 设置状态栏背景状态
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared; the other window flags are
            // preserved by the OR and AND-NOT.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changes to the attributes object take effect only once they are written back to the
        // window.
        win.setAttributes(winParams);
    }

    /**
     * Both adapters inflate the same row layout and differ only in their list and holder type.
     */
    class TimeAdapter extends RecyclerView.Adapter<TimeViewHolder> {

        @Override
        public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TimeViewHolder(LayoutInflater.from(activity).inflate(R.layout.itemview_select_time_date, parent, false));
        }

        @Override
        public int getItemCount() {
            return timeList.size();
        }

        @Override
        public void onBindViewHolder(final TimeViewHolder holder, int position) {
            // setView runs first and writes a placeholder label, so setData in a subclass can
            // overwrite it with the real text.
            holder.setView(position);
            holder.setData(position);
        }
    }


    class DateAdapter extends RecyclerView.Adapter<DateViewHolder> {

        @Override
        public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DateViewHolder(LayoutInflater.from(activity).inflate(R.layout.itemview_select_time_date, parent, false));
        }

        @Override
        public int getItemCount() {
            return dateList.size();
        }

        @Override
        public void onBindViewHolder(final DateViewHolder holder, int position) {
            holder.setView(position);
            holder.setData(position);
        }
    }

    /**
     * Shared row holder that sizes and colours its text by how far the row sits from the list
     * centre; subclasses supply the text in setData.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        }

        /**
         * No-op by default; subclasses override it to fill in the row text.
         */
        public void setData(int position) {

        }

        public void setView(int position) {
            tvDate.setText("position：" + position);
            // The on-screen position is known only after layout, so the measurement is deferred to
            // a one-shot global layout listener.
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    //itemView可见部分的位置， rect.top, rect.right, rect.bottom, rect.left
                    Rect r = new Rect();
                    itemView.getGlobalVisibleRect(r);

                    //获取该view的中心坐标（Y轴）
                    int textCenter = r.top + (r.bottom - r.top) / 2;
                    LogManager.getLogger().e("文本中心y值:%s", textCenter);

                    //根据中心坐标和RecyclerView中心坐标之差，设置缩放比例
                    float proportion = 1 - Math.abs(textCenter + 0f - mRecyclerviewCenter) / 3 / itemHeight * 0.3f;
                    tvDate.setScaleY(proportion);
                    tvDate.setScaleX(proportion);
                    LogManager.getLogger().e("比例proportion:%s", proportion);
                    //根据该比例设置字体颜色，从绿色渐变为透明
                    float p = Math.abs(textCenter + 0f - mRecyclerviewCenter) / 3 / itemHeight;
                    LogManager.getLogger().e("比例p:%s", p);
                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    // The 0.15 offset keeps even the centred row partly faded; p = 0.5 gives
                    // fraction 0.65 between the two colours.
                    int color = (int) evaluator.evaluate(p + 0.15f, 0xff1fa463, 0x00000000);
                    tvDate.setTextColor(color);
                }
            });

        }

    }

    /**
     * 显示时间的ViewHolder
     */
    class TimeViewHolder extends MyViewHolder {

        public TimeViewHolder(View itemView) {
            super(itemView);
        }

        //TODO 设置数据
        @Override
        public void setData(int position) {

        }
    }

    class DateViewHolder extends MyViewHolder {

        public DateViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(int position) {
            // The stored month is zero-based, matching Calendar.set, so no adjustment is needed
            // here.
            DateBean dateBean = dateList.get(position);
            Calendar calendar = Calendar.getInstance();

            // Going through a lenient Calendar normalises the fields before they are compared with
            // today.
            calendar.set(dateBean.getYear(), dateBean.getMonth(), dateBean.getDay());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            Calendar instance = Calendar.getInstance();
            if (year == instance.get(Calendar.YEAR) && month == instance.get(Calendar.MONTH) && day == instance.get(Calendar.DAY_OF_MONTH)) {
                tvDate.setText("今天");
            } else {
                // add() changes the same instance in place, so the first call moves it to tomorrow
                // and the second call further down moves it to the day after tomorrow.
                instance.add(Calendar.DAY_OF_MONTH, 1);
                if (year == instance.get(Calendar.YEAR) && month == instance.get(Calendar.MONTH) && day == instance.get(Calendar.DAY_OF_MONTH)) {
                    tvDate.setText("明天");
                } else {
                    instance.add(Calendar.DAY_OF_MONTH, 1);
                    if (year == instance.get(Calendar.YEAR) && month == instance.get(Calendar.MONTH) && day == instance.get(Calendar.DAY_OF_MONTH)) {
                        tvDate.setText("后天");
                    } else {
                        StringBuilder text = new StringBuilder();
                        // Converts the zero-based month for display. Example: month 2 and day 5
                        // become "03月05日", because both numbers are zero-padded below 10.
                        int realMonth = dateBean.getMonth() + 1;
                        int realDay = dateBean.getDay();
                        if (realMonth < 10) {
                            text.append("0");
                        }
                        text.append(realMonth).append("月");
                        if (realDay < 10) {
                            text.append("0");
                        }
                        text.append(realDay).append("日");
                        tvDate.setText(text);
                    }
                }
            }
        }


    }
}
