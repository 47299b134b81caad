/*
 * Bottom popup with two wheels for picking a reservation day and a time period from the server
 * schedule, which is fetched once at construction. The day wheel in mRecyclerviewYear shows each
 * day as month and day, or as 今天, 明天 or 后天 when it falls on the construction day or one or two
 * days after. The period wheel in mRecyclerviewMonth is refilled from whichever day is centred.
 * Callers construct it, set an OnFinishListener and call show; Finish dismisses the popup and
 * passes on the raw day string and period string.
 */
package com.lib.jiabao_w.view.reservation;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.ReservationTimeListBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.ui.DarkPopWindow;
import com.lib.jiabao_w.ui.YiRecyclerView;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectTime {
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    /**
     * Day wheel, backed by mDayAdapter and dayList.
     */
    @BindView(R.id.recyclerview_year)
    YiRecyclerView mRecyclerviewYear;
    /**
     * Period wheel, backed by mHourAdapter and hourList.
     */
    @BindView(R.id.recyclerview_month)
    YiRecyclerView mRecyclerviewMonth;
    private DarkPopWindow mPopWnd;
    /**
     * The activity's content view, used as the anchor in show().
     */
    private final View mParent;
    private BaseActivity mActivity;
    private final YiRecyclerView.MyAdapter mDayAdapter;
    private final YiRecyclerView.MyAdapter mHourAdapter;
    /**
     * Date at construction, captured once, with the month zero-based as Calendar gives it. Used
     * only to label nearby days.
     */
    private final int mNowYear;
    private final int mNowMonth;
    private final int mNowDay;

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        mOnFinishListener = onFinishListener;
    }

    private OnFinishListener mOnFinishListener;

    /**
     * Shared with the adapters and filled in place, so notifyDataSetChanged is enough; replacing
     * these references would detach the wheels.
     */
    private List<ReservationTimeListBean.DataBean> dayList = new ArrayList<>();
    private List<String> hourList = new ArrayList<>();

    public SelectTime(BaseActivity activity) {
        Calendar instance = Calendar.getInstance();
        mNowYear = instance.get(Calendar.YEAR);
        mNowMonth = instance.get(Calendar.MONTH);
        mNowDay = instance.get(Calendar.DATE);
        mActivity = activity;
        final View root = LayoutInflater.from(activity).inflate(R.layout.popwindow_select_time, null);
        ButterKnife.bind(this, root);
        //绑定事件
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener is called. Both selections index the
                // lists directly, so the listener is called only when both point into them.
                dismiss();
                if (mOnFinishListener != null) {
                    int selectionDay = mRecyclerviewYear.getSelection();
                    int selectionHour = mRecyclerviewMonth.getSelection();
                    if (selectionDay < dayList.size() && selectionHour < hourList.size())
                        mOnFinishListener.onComplete(dayList.get(selectionDay).getDay(), hourList.get(selectionHour));
                }
            }
        });


        mPopWnd = new DarkPopWindow(activity);
        mPopWnd.setContentView(root);
        mPopWnd.setBackgroundDrawable(null);
        mPopWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWnd.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置此参数获得焦点，否则无法点击
        mPopWnd.setFocusable(true);
        mPopWnd.setTouchable(true);
        mParent = ((ViewGroup) activity.getWindow().getDecorView()).findViewById(android.R.id.content);

        mDayAdapter = new YiRecyclerView.MyAdapter(activity, dayList) {
            @Override
            public void setData(TextView textView, int position) {
                // Day strings must be three dash-separated numbers, and the month is lowered by
                // one for Calendar. The plain label is written first, then overwritten with 今天 if
                // the day is the construction date.
                String day = dayList.get(position).getDay();
                try {
                    String[] split = day.split("-");
                    if (split.length != 3) {
                        ToastTools.showToastError(23, "获取日期有误:" + day);
                    } else {
                        int year = Integer.parseInt(split[0]);
                        int month = Integer.parseInt(split[1]) - 1/*Calendar为基"0"的月*/;
                        int date = Integer.parseInt(split[2]);
                        Calendar instance = Calendar.getInstance();
                        instance.set(year, month, date);
                        textView.setText((month + 1) + "月" + date + "日");
                        LogManager.getLogger().e("%s年:%s月%s日", instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DATE));
                        if (year == mNowYear && month == mNowMonth && date == mNowDay) {
                            textView.setText("今天");
                        }
                        // Steps the parsed date back one day: if it then equals the construction
                        // date, the entry is tomorrow, and a second step catches the day after.
                        // For example, an entry two days ahead matches only after both steps.
                        instance.add(Calendar.DATE, -1);
                        if (mNowYear == instance.get(Calendar.YEAR) && mNowMonth == instance.get(Calendar.MONTH) && mNowDay == instance.get(Calendar.DATE)) {
                            textView.setText("明天");
                        }
                        instance.add(Calendar.DATE, -1);
                        if (mNowYear == instance.get(Calendar.YEAR) && mNowMonth == instance.get(Calendar.MONTH) && mNowDay == instance.get(Calendar.DATE)) {
                            textView.setText("后天");
                        }
                    }
                } catch (NumberFormatException e) {
                    ToastTools.showToastError(24, "异常:" + e.toString() + "\n数据:" + day);
                }
            }
        };
        // mHourAdapter is assigned further down; the listener reads it when a day becomes centred,
        // not here.
        mRecyclerviewYear.setOnCenterItemChangeListener(new YiRecyclerView.OnCenterItemChangeListener() {
            @Override
            public void onCenterItemChange(int selection) {
                // Replaces the periods in place with those of the centred day.
                hourList.clear();
                hourList.addAll(dayList.get(selection).getPeriods());
                mHourAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerviewYear.setAdapterForThis(mDayAdapter);

        mHourAdapter = new YiRecyclerView.MyAdapter(activity, hourList) {
            @Override
            public void setData(TextView textView, int position) {
                textView.setText(hourList.get(position));
            }
        };
        mRecyclerviewMonth.setAdapterForThis(mHourAdapter);
        // Runs after both adapters exist, because the callback notifies them.
        initData();
    }

    private void initData() {
        RetrofitClient.setObservable(mActivity.getNetApi().getReservationTimeList()).subscribe(new FinalObserver<ReservationTimeListBean>(mActivity) {
            @Override
            public void onSucces(ReservationTimeListBean value) {
                LogManager.getLogger().e("ReservationTimeListBean:%s", value);
                List<ReservationTimeListBean.DataBean> data = value.getData();
                if (data == null || data.isEmpty()) {
                    ToastTools.showToastError(22, "返回时间段数据有问题:" + value.toString());
                } else {
                    dayList.addAll(data);
                    // Periods start with the first day's, to match the day wheel at its first
                    // entry.
                    hourList.addAll(dayList.get(0).getPeriods());
                    mDayAdapter.notifyDataSetChanged();
                    mHourAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Shows the same window at the bottom of the content view, so it can be shown again after
     * dismiss.
     */
    public void show() {
        mPopWnd.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        mPopWnd.dismiss();
    }

    /**
     * Receives the chosen day string as the server sent it, and the chosen period string.
     */
    public interface OnFinishListener {
        void onComplete(String yearMonthDay, String hour);
    }
}
