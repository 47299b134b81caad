/*
 * Builds a new sorting-centre reservation from two inputs: waste items returned by
 * SortingWasteRecoveryActivity, and a day plus time period picked in a bottom popup. The schedule
 * of days and periods is fetched once in onCreate into dataList, and the time picker will not open
 * until it arrives. Each returned batch of waste is appended to wasteList, which feeds both the
 * list adapter and the order total. The submit button is enabled only while isDataComplete holds.
 * A click on it first checks that the period's end has not passed, then posts the items and the
 * time text.
 */
package com.lib.jiabao_w.view.reservation;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.BaseBean;
import com.lib.jiabao_w.model.bean.retrofit.ReservationTimeListBean;
import com.lib.jiabao_w.model.bean.retrofit.SortingCenterWastePriceBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.BigDecimalTool;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.NumberTool;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.recovery.SortingWasteRecoveryActivity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:NewReservationActivity
 * function:新预约
 */

public class NewReservationActivity extends ToolBarActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_waste)
    TextView tv_waste;
    @BindView(R.id.ll_waste_list)
    LinearLayout ll_waste_list;
    @BindView(R.id.recyclerview_waste)
    RecyclerView mRecyclerviewWaste;
    @BindView(R.id.tv_new_reservation)
    TextView mTvNewReservation;
    @BindView(R.id.ll_select_time)
    LinearLayout mLlSelectTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_order_amount)
    TextView tv_order_amount;
    private SelectTime mSelectTime;
    private String mHour;
    private String mYearMonthDay;
    /**
     * Created once in onCreate; after each waste result it is given wasteList through setNewData.
     */
    WasteAdapter wasteAdapter;
    /**
     * Every waste item returned so far. Results are only appended, so picking twice keeps both
     * batches and counts both in the total.
     */
    private List<SortingCenterWastePriceBean.DataBean.ListBean.ChildBean> wasteList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_reservation);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "新增预约");

        mRecyclerviewWaste.setLayoutManager(new LinearLayoutManager(activity));
        wasteAdapter = new WasteAdapter();
        mRecyclerviewWaste.setAdapter(wasteAdapter);
        initData();
    }

    private PopupWindow parentpopupWindow;

    public boolean isDataComplete() {
        boolean isSelectWaste = false;
        if (wasteList != null && wasteList.size() > 0)
            isSelectWaste = true;

        // Ready only when at least one waste item is held and the trimmed time text is longer than
        // three characters. The button state is recomputed from this after each time confirm and
        // each waste result.
        return isSelectWaste && mTvTime.getText().toString().trim().length() > 3;
    }

    /**
     * Days and their periods from the server, filled once by initData. Stays empty if the request
     * fails or returns no days.
     */
    public List<ReservationTimeListBean.DataBean> dataList = new ArrayList<>();

    private void initData() {
        // Asynchronous: until onSucces runs, setTimeChoose returns without opening. A missing or
        // empty list shows an error toast and leaves dataList empty.
        RetrofitClient.setObservable(getNetApi().getReservationTimeList()).subscribe(new FinalObserver<ReservationTimeListBean>(this) {
            @Override
            public void onSucces(ReservationTimeListBean value) {
                LogManager.getLogger().e("ReservationTimeListBean:%s", value);
                List<ReservationTimeListBean.DataBean> data = value.getData();
                if (data == null || data.isEmpty()) {
                    ToastTools.showToastError(22, "返回时间段数据有问题:" + value.toString());
                } else {
                    dataList.addAll(data);
                }
            }
        });
    }

    public class WasteAdapter extends BaseQuickAdapter<SortingCenterWastePriceBean.DataBean.ListBean.ChildBean, BaseViewHolder> {
        public WasteAdapter() {
            super(R.layout.itemview_sorting_center_waste_type);
        }

        @Override
        protected void convert(BaseViewHolder helper, SortingCenterWastePriceBean.DataBean.ListBean.ChildBean wasteBean) {
            helper.setText(R.id.tv_waste_name, wasteBean.getName());
            helper.setText(R.id.tv_my_weight, wasteBean.getWasteCount() + "");
            helper.setText(R.id.tv_unit_price, NumberTool.getNumberKeepOne(wasteBean.getSorting_default_price()));
            // The row total is the price string parsed as a float times the item count. For
            // example, price "2.5" and count 4 give 10.0 before NumberTool formats it.
            helper.setText(R.id.tv_total_money, NumberTool.getNumberKeepOne(
                    1.0 * Float.parseFloat(wasteBean.getSorting_default_price()) * wasteBean.getWasteCount()
            ));
        }
    }

    @OnClick({R.id.tv_new_reservation, R.id.ll_select_waste, R.id.ll_select_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_time:
                setTimeChoose();
                break;
            case R.id.ll_select_waste:
                Intent intent = new Intent(this, SortingWasteRecoveryActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_new_reservation:
                // The time text is the confirmed day, a space, then the period. For text shaped
                // "yyyy-MM-dd HH:mm-HH:mm", the first 11 characters keep the date and the space,
                // and index 17 onward is the period's end, so the two join into "yyyy-MM-dd HH:mm"
                // for getTime.
                String year_month = mTvTime.getText().toString().trim().substring(0, 11);
                String endhours = mTvTime.getText().toString().trim().substring(17);
                long currentTime = System.currentTimeMillis();
                long time = getTime(year_month + endhours);
                // A slot whose end is already behind the device clock is rejected with a toast,
                // and nothing is sent.
                if (currentTime > time) {
                    Toast.makeText(activity, getResources().getString(R.string.current_time_has_expired), Toast.LENGTH_SHORT).show();
                    return;
                }
                newReservation();
                break;
        }
    }

    /**
     * Parses in the device's default time zone and returns epoch milliseconds; the input has to
     * match "yyyy-MM-dd HH:mm".
     */
    public long getTime(String time) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = null;
        try {
            d = timeFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a time popup that is still open whenever the activity comes back to the
        // foreground.
        if (parentpopupWindow != null) {
            parentpopupWindow.dismiss();
        }
    }
    /**
     * Sets the alpha of the whole window from 0.0 to 1.0. setTimeChoose dims it to 0.7, and the
     * popup's dismiss listener restores 1.0.
     */
    public void backgroundAlpha(double bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = (float) bgAlpha;
        getWindow().setAttributes(lp);
    }
    /**
     * Dims the activity window while the popup is open. The dismiss listener restores full
     * opacity. Until the schedule has loaded, with at least one day, nothing opens.
     */
    private void setTimeChoose() {
        if (dataList.isEmpty()) {
            return;
        }
        backgroundAlpha(0.7);
        // Each call inflates and shows a fresh popup and replaces parentpopupWindow, which the
        // listeners below dismiss.
        View popupView = getParentPopuwindow();
        TextView txtCancel = (TextView) popupView.findViewById(R.id.txtCancel);
        TextView txtConfirm = (TextView) popupView.findViewById(R.id.txtConfirm);
        TextView txtChooseTitle = (TextView) popupView.findViewById(R.id.txtChooseTitle);
        final NumberPickerView pickerDay = (NumberPickerView) popupView.findViewById(R.id.pickerDay);
        final NumberPickerView pickerHour = (NumberPickerView) popupView.findViewById(R.id.pickerHour);
        //设置popuwindow标题text
        txtChooseTitle.setText(R.string.amend);
        //取消按钮
        txtCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        parentpopupWindow.dismiss();
                    }
                }
        );
        //确定按钮
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the displayed day and period joined by one space. The submit check slices
                // this exact text at fixed positions.
                mTvTime.setText(pickerDay.getDisplayedValues()[pickerDay.getValue()].concat(" ").concat(pickerHour.getDisplayedValues()[pickerHour.getValue()]));
                mTvTime.setTextColor(getResources().getColor(R.color.color_1E1E1E));
                parentpopupWindow.dismiss();
                mTvNewReservation.setEnabled(isDataComplete());

            }
        });
        // The day wheel lists the days in server order, so a picker index is also an index into
        // dataList.
        String[] days = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            days[i] = dataList.get(i).getDay();
        }
        pickerDay.refreshByNewDisplayedValues(days);
        // Hours start with the first day's periods, to match the day wheel at its first entry.
        List<String> hours = dataList.get(0).getPeriods();
        String[] arr = hours.toArray(new String[hours.size()]);
        pickerHour.refreshByNewDisplayedValues(arr);
        pickerDay.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
                // While the day wheel scrolls, the hour wheel is refilled with the periods of the
                // day now selected.
                List<String> hours = dataList.get(newVal).getPeriods();
                String[] arr = hours.toArray(new String[hours.size()]);
                pickerHour.refreshByNewDisplayedValues(arr);
            }
        });
        //关闭popuwindow后背景变为不透明
        parentpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts any result that carries an Intent, whatever the request or result code, and
        // appends the "waste_list" extra to the current selection.
        if (null != data) {
            List<SortingCenterWastePriceBean.DataBean.ListBean.ChildBean> list = data.getParcelableArrayListExtra("waste_list");
            ll_waste_list.setVisibility(View.VISIBLE);
            wasteList.addAll(list);
            tv_waste.setText("共" + wasteList.size() + "件");
            // The total is recomputed over all items, old and new. For example, prices 2.5 and 1.0
            // with counts 4 and 3 sum to 13, which is then formatted and given the 绿叶币 suffix.
            BigDecimal totalMoney = new BigDecimal(0);
            for (SortingCenterWastePriceBean.DataBean.ListBean.ChildBean waste : wasteList) {
                totalMoney = totalMoney.add(BigDecimalTool.multiply(waste.getSorting_default_price(), waste.getWasteCount()));
            }
            tv_order_amount.setText(NumberTool.getNumberKeepOne(totalMoney.toString()) + "绿叶币");
            wasteAdapter.setNewData(wasteList);
            mTvNewReservation.setEnabled(isDataComplete());
        }
    }

    private void newReservation() {
        // Each item becomes a form field "category[i]" whose value is a JSON string with
        // "second_id" and "weight". An item whose JSON fails is left out, which leaves a gap in
        // the indices.
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < wasteList.size(); i++) {
            SortingCenterWastePriceBean.DataBean.ListBean.ChildBean waste = wasteList.get(i);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("second_id", waste.getId());
                jsonObject.put("weight", waste.getWasteCount());
                params.put("category[" + i + "]", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The trimmed time text is sent as is, day plus full period. On success a toast is shown
        // and the activity closes.
        RetrofitClient.setObservable(
                getNetApi().newReservation(mTvTime.getText().toString().trim(),
                        params)).subscribe(
                new FinalObserver<BaseBean>(activity) {

                    @Override
                    public void onSucces(BaseBean value) {
                        ToastTools.showToast("预约成功");
                        finish();
                    }
                }
        );
    }
    /**
     * Inflates the picker layout, wraps it in a focusable full-width popup and shows it at the
     * bottom of the window before returning, so callers wire up a view that is already visible.
     */
    public View getParentPopuwindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popu_time_choose, null);
        parentpopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        parentpopupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置动画
        parentpopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //设置位置
        parentpopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return view;
    }
}
