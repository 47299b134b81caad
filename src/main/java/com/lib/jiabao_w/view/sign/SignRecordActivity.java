/*
 * Shows a worker's sign-in record as a month calendar and, below it, the four sign slots of one
 * chosen day. A seven-column weekday header and a seven-column day grid both use DayAdapter's
 * cells, so the labels line up over the days. mMonth, mDays and mDayStatus hold the month being
 * shown. showMonth rebuilds the cells and then fills in each day's status from the server. Tapping
 * a day, or opening the screen, calls showDay to load that day's slots into the four rows.
 */
package com.lib.jiabao_w.view.sign;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.normal.DayBean;
import com.lib.jiabao_w.model.bean.retrofit.SignCalendarBean;
import com.lib.jiabao_w.model.bean.retrofit.SignSituationBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.DateTool;
import com.lib.jiabao_w.utils.TimeTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 签到记录:月历(每天正常或异常),点击某天显示当天四个时段的签到情况
 */
public class SignRecordActivity extends ToolBarActivity {
    /**
     * Weekday labels start on Sunday, matching Calendar.DAY_OF_WEEK, where SUNDAY is 1. The
     * padding loop in showMonth relies on this order.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    Toolbar mToolbar;
    RecyclerView mRecyclerviewWeek;
    RecyclerView mRecyclerviewDay;
    TextView mTvYearMonth;
    TextView mTvSignSituation;
    TextView mTvSign1Situation;
    TextView mTvSign2Situation;
    TextView mTvSign3Situation;
    TextView mTvSign4Situation;
    TextView mTvSign1Time;
    TextView mTvSign2Time;
    TextView mTvSign3Time;
    TextView mTvSign4Time;

    /**
     * Kept on day 1 of the shown month: onCreate sets it, and adding whole months keeps day 1. So
     * DAY_OF_WEEK always gives the weekday of the month's first day.
     */
    private final Calendar mMonth = Calendar.getInstance();
    /**
     * 当月的日期,1号之前按星期补null
     */
    private final List<DayBean> mDays = new ArrayList<>();
    /**
     * Holds the server status for each day, keyed by the "yyyy-MM-dd" text that dayText builds. A
     * missing key means the day has no record.
     */
    private final Map<String, Integer> mDayStatus = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_record);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "签到记录");

        mRecyclerviewWeek.setLayoutManager(new GridLayoutManager(activity, 7));
        mRecyclerviewWeek.setAdapter(new DayAdapter() {
            @Override
            public void onBindViewHolder(DayHolder holder, int position) {
                holder.mTvDay.setText(WEEK[position]);
            }

            @Override
            public int getItemCount() {
                return WEEK.length;
            }
        });
        mRecyclerviewDay.setLayoutManager(new GridLayoutManager(activity, 7));
        mRecyclerviewDay.setAdapter(new DayAdapter() {
            @Override
            public void onBindViewHolder(DayHolder holder, int position) {
                final DayBean day = mDays.get(position);
                // Padding cells are null. Holders are recycled, so both the text and the click
                // listener must be cleared, or a blank cell would show an old number or open an
                // old day.
                if (day == null) {
                    holder.mTvDay.setText("");
                    holder.itemView.setOnClickListener(null);
                    return;
                }
                holder.mTvDay.setText(String.valueOf(day.getDay()));
                Integer status = mDayStatus.get(dayText(day));
                // With no entry the day uses textMain, with status 0 it uses main, and with any
                // other status it uses messageRed.
                int color = status == null ? R.color.textMain : status == 0 ? R.color.main : R.color.messageRed;
                holder.mTvDay.setTextColor(ContextCompat.getColor(activity, color));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDay(dayText(day));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mDays.size();
            }
        });

        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
        // Today's slots load at start, so nothing has to be tapped first. The date is built in the
        // same "yyyy-MM-dd" form that dayText produces.
        showDay(TimeTools.secondStampToDate(System.currentTimeMillis() / 1000, "yyyy-MM-dd"));
    }

    /**
     * Moves one month back or forward and then reloads. Any other view id skips both cases and
     * just reloads the current month.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_last_month:
                mMonth.add(Calendar.MONTH, -1);
                break;
            case R.id.iv_next_month:
                mMonth.add(Calendar.MONTH, 1);
                break;
        }
        showMonth();
    }

    private static String dayText(DayBean day) {
        // Calendar months are 0-based, hence the +1: month index 0 with day 5 gives "-01-05" after
        // the zero-padded four-digit year.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", day.getYear(), day.getMonth() + 1, day.getDay());
    }

    private void showMonth() {
        int year = mMonth.get(Calendar.YEAR);
        int month = mMonth.get(Calendar.MONTH);
        mTvYearMonth.setText(String.format(Locale.CHINA, "%d年%02d月", year, month + 1));
        mDays.clear();
        // Adds DAY_OF_WEEK - 1 null cells. If the first falls on a Wednesday (4), three blanks put
        // day 1 in the fourth column, under "三".
        for (int i = 1; i < mMonth.get(Calendar.DAY_OF_WEEK); i++) {
            mDays.add(null);
        }
        mDays.addAll(DateTool.getAllDayOfMonth(new DayBean(year, month, 1)));
        // Old statuses are dropped and the grid is redrawn before the request. The new month
        // therefore shows in plain color until its answer arrives.
        mDayStatus.clear();
        mRecyclerviewDay.getAdapter().notifyDataSetChanged();

        // The month is sent as "yyyy-MM". Each returned day's status is stored under its day text,
        // then the grid is redrawn once.
        RetrofitClient.setObservable(getNetApi().getSignCalendar(String.format(Locale.CHINA, "%04d-%02d", year, month + 1)))
                .subscribe(new FinalObserver<SignCalendarBean>(activity) {
                    @Override
                    public void onSucces(SignCalendarBean value) {
                        for (SignCalendarBean.DataBean day : value.getData()) {
                            mDayStatus.put(day.getDay(), day.getStatus());
                        }
                        mRecyclerviewDay.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    private void showDay(String day) {
        RetrofitClient.setObservable(getNetApi().signSituation(day))
                .subscribe(new FinalObserver<SignSituationBean>(activity) {
                    @Override
                    public void onSucces(SignSituationBean value) {
                        SignSituationBean.DataBean data = value.getData();
                        // Status 0 shows as normal ("正常"); any other value shows as abnormal
                        // ("异常").
                        mTvSignSituation.setText(data.getStatus() == 0 ? "正常" : "异常");
                        TextView[] situations = {mTvSign1Situation, mTvSign2Situation, mTvSign3Situation, mTvSign4Situation};
                        TextView[] times = {mTvSign1Time, mTvSign2Time, mTvSign3Time, mTvSign4Time};
                        for (SignSituationBean.DataBean.SignBean sign : data.getSign()) {
                            // Slot types 1 to 4 pick one of the four rows. A type outside that
                            // range would throw ArrayIndexOutOfBoundsException.
                            int index = sign.getType() - 1;
                            situations[index].setText(slotText(sign.getType(), sign.getStatus()));
                            // A time of 0 means nothing has been recorded and shows "--:--". Any
                            // other value is taken as seconds since the epoch and shown as HH:mm.
                            times[index].setText(sign.getTime() == 0 ? "--:--" : TimeTools.secondStampToDate(sign.getTime(), "HH:mm"));
                        }
                    }
                });
    }

    private static String slotText(int type, int status) {
        // Types 1 and 3 are sign-in slots and all others are sign-out. Status 3 gives done, 4
        // gives missed, 5 gives late, and anything else gives not yet due. For example, type 2
        // with status 4 yields "未签退".
        String action = type == 1 || type == 3 ? "签到" : "签退";
        switch (status) {
            case 3:
                return "已" + action;
            case 4:
                return "未" + action;
            case 5:
                return "迟到";
            default:
                return "未到时间";
        }
    }

    /**
     * Builds the cells for both grids. Each anonymous subclass in onCreate supplies its own
     * binding and item count.
     */
    private abstract class DayAdapter extends RecyclerView.Adapter<DayHolder> {
        @Override
        public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DayHolder(LayoutInflater.from(activity).inflate(R.layout.itemview_calendar_day, parent, false));
        }
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView mTvDay;

        DayHolder(View itemView) {
            super(itemView);
            mTvDay = itemView.findViewById(R.id.tv_day);
        }
    }
}
