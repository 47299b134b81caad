/*
 * Shows one sorting-center order, looked up by the order number in the launching Intent, and lets
 * the user call contacts, cancel the order, change the pick-up time, confirm the weighing or open
 * the scanner. onCreate starts two independent requests: requestData loads the order and, by its
 * status code, shows or hides sections and sets the flag that picks the waste-row layout, while
 * getTime fills dataList with the days and periods the time picker offers. A successful cancel or
 * weight confirmation, and a refused or failed reschedule, call requestData again, so the screen
 * redraws from the server's new state. The rows come from wasteList through wasteAdapter and one
 * of two holder classes.
 */
package com.lib.jiabao_w.view.reservation;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.BaseBean;
import com.lib.jiabao_w.model.bean.retrofit.ModifySoringVisitingBean;
import com.lib.jiabao_w.model.bean.retrofit.ReservationTimeListBean;
import com.lib.jiabao_w.model.bean.retrofit.SortingCenterOrderDetailBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.DecimalFormatTool;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.PhoneTool;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.scan.MyCaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 分拣中心订单详情界面
 */

public class SortingCenterOrderDetailActivity extends ToolBarActivity {

    /**
     * Intent extra key for the order number; onCreate reads it into mOrderNumver, and every order
     * request sends that value.
     */
    public static final String ORDER_NUMBER = "order_number";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_pick_up_timer)
    TextView mTvPickUpTimer;
    @BindView(R.id.btn_confirm_weight)
    Button btn_confirm_weight;
    @BindView(R.id.tv_money_prompt)
    TextView mTvMoneyPrompt;
    /**
     * Bound to tv_estimate_price, but status 6 writes the actual amount into it; the text prefix
     * tells which amount is shown.
     */
    @BindView(R.id.tv_estimate_price)
    TextView mTvMoney;
    @BindView(R.id.ll_weight)
    LinearLayout mLlWeight;
    @BindView(R.id.tv_phone_customer_service)
    TextView mTvPhoneCustomerService;
    @BindView(R.id.recyclerview_waste)
    RecyclerView mRecyclerviewWaste;
    @BindView(R.id.tv_sorting_center_address)
    TextView mTvSortingCenterAddress;
    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.tv_driver_phone)
    TextView tv_driver_phone;
    @BindView(R.id.iv_call_customer_service)
    ImageView mIvCallCustomerService;
    @BindView(R.id.tv_contact_person)
    TextView mTvContactPerson;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_cancel_order_time)
    TextView tv_cancel_order_time;
    @BindView(R.id.tv_pay_number)
    TextView tv_pay_number;
    @BindView(R.id.tv_order_confirm_time)
    TextView tv_order_confirm_time;
    @BindView(R.id.ll_order_not_finished)
    LinearLayout mLlOrderNotFinished;
    @BindView(R.id.ll_order_finished)
    LinearLayout mLlOrderFinished;
    @BindView(R.id.ll_order_confirm_time)
    LinearLayout ll_order_confirm_time;
    @BindView(R.id.ll_order_cancel_time)
    LinearLayout ll_order_cancel_time;
    @BindView(R.id.ll_pay_number)
    LinearLayout ll_pay_number;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.ll_pick_up_time)
    LinearLayout mLlPickUpTime;
    @BindView(R.id.ll_sorting_center)
    LinearLayout mLlSortingCenter;
    @BindView(R.id.ll_not_order_unaccepted)
    LinearLayout mLlNotOrderUnaccepted;
    @BindView(R.id.ll_order_unaccepted)
    LinearLayout mLlOrderUnaccepted;

    @BindView(R.id.ll_accepted_view)
    LinearLayout ll_accepted_view;
    @BindView(R.id.ll_contact_person)
    LinearLayout mLlContactPerson;
    @BindView(R.id.ll_phone_number)

    LinearLayout mLlPhoneNumber;
    @BindView(R.id.iv_order_status)
    ImageView mIvOrderStatus;
    /**
     * A new PopupWindow replaces this on every getParentPopuwindow call; the picker's cancel and
     * confirm handlers dismiss whichever one is current.
     */
    private PopupWindow parentpopupWindow;

    /**
     * Number for the driver call button. Only statuses 4, 6, 7 and 8 set it, so until such a load
     * arrives it is null and the button shows an error toast.
     */
    private String driverPhone;



    /**
     * Sorting-center number for iv_call_phone, set under the same statuses as driverPhone.
     */
    private String mPhone;
    /**
     * Rows behind wasteAdapter; requestData replaces its contents on each successful load, and the
     * holders read it by adapter position.
     */
    private List<SortingCenterOrderDetailBean.DataBean.ScrapInfoBean> wasteList = new ArrayList<>();
    /**
     * Order number from the Intent, null if the extra is absent, passed as is to the detail,
     * reschedule, cancel and weight requests.
     */
    private String mOrderNumver;
    /**
     * True after a load with status 1, 5, 9 or 10. wasteAdapter reads it only when creating a
     * holder, so requestData sets it before calling notifyDataSetChanged.
     */
    private boolean isOrderUnAccepted = false;

    /**
     * Views are bound before setToolBar and the RecyclerView setup, which use the bound fields.
     * requestData and getTime then run side by side; the reschedule picker stays closed until
     * getTime has filled dataList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorting_center_order_detail);
        ButterKnife.bind(this);

        setToolBar(mToolbar, "订单详情");
        mRecyclerviewWaste.setLayoutManager(new LinearLayoutManager(activity));
        //给废品列表设置adapter
        mRecyclerviewWaste.setAdapter(wasteAdapter);

        mOrderNumver = getIntent().getStringExtra(ORDER_NUMBER);

        requestData();
        getTime();

    }

    /**
     * Loads the order and redraws from its status. It runs from onCreate and again after a cancel,
     * a weight confirmation or a refused or failed reschedule, so each branch sets the visibility
     * and text of every section it touches rather than trusting the layout defaults.
     */
    private void requestData() {
        //获取数据
        RetrofitClient.setObservable(getNetApi().sortingCenterOrderDetail(mOrderNumver))
                .subscribe(new ObserverForThisProject<SortingCenterOrderDetailBean>(activity) {
                    @Override
                    public void onNext(SortingCenterOrderDetailBean value) {
                        try {
                            // Only code 0 updates the screen; for any other code this method
                            // changes nothing.
                            int code = value.getCode();
                            if (code == 0) {
                                LogManager.getLogger().e("SortingCenterOrderDetailBean:%s", value);
                                SortingCenterOrderDetailBean.DataBean data = value.getData();
                                String visiting_day = data.getVisiting_day();
                                int status = data.getStatus();
                                TextTool.setText(mTvPickUpTimer, visiting_day);
                                // Status picks the layout: 1, 9 and 10 show the pick-up time and
                                // ll_accepted_view with blank contacts; 5 adds the cancelled icon
                                // and cancel time; 4 and 8 show sorting-center and driver data; 6
                                // adds finish time, payment flow and the actual amount; 7 shows
                                // the confirm-weight button. A status with no case leaves every
                                // view as it was, while the list below still refreshes.
                                switch (status) {
                                    case 1:
                                    case 9:
                                    case 10:
                                        // This branch sets no status icon, so mIvOrderStatus keeps
                                        // whatever the layout or an earlier load put there.
                                        isOrderUnAccepted = true;
                                        mTvPickUpTimer.setText(data.getVisiting_day());
                                        mLlPickUpTime.setVisibility(View.VISIBLE);
                                        ll_accepted_view.setVisibility(View.VISIBLE);
                                        btn_confirm_weight.setVisibility(View.GONE);
                                        mLlSortingCenter.setVisibility(View.GONE);
                                        // Contact texts are blanked so a reload into this status
                                        // leaves no sorting-center or driver text from an earlier
                                        // status on screen.
                                        mTvSortingCenterAddress.setText("");
                                        mTvPhoneNumber.setText("");
                                        mTvContactPerson.setText("");
                                        tv_driver_name.setText("");
                                        tv_driver_phone.setText("");
                                        tv_order_number.setText(value.getData().getSerial());
                                        tv_order_time.setText(modifyTime(value.getData().getCreated_at()));
                                        ll_pay_number.setVisibility(View.GONE);
                                        ll_order_confirm_time.setVisibility(View.GONE);
                                        ll_order_cancel_time.setVisibility(View.GONE);
                                        mTvMoney.setText("预估金额：" + data.getEstimate_price() + "绿叶币");

                                        break;
                                    case 5:
                                        // Unlike 1, 9 and 10, status 5 hides ll_accepted_view, and
                                        // it is the only branch that shows the cancel time row.
                                        isOrderUnAccepted = true;
                                        mLlPickUpTime.setVisibility(View.VISIBLE);
                                        ll_accepted_view.setVisibility(View.GONE);
                                        btn_confirm_weight.setVisibility(View.GONE);
                                        mLlSortingCenter.setVisibility(View.GONE);
                                        mIvOrderStatus.setImageResource(R.mipmap.appointment_canceled_icon);
                                        mTvSortingCenterAddress.setText("");
                                        mTvPhoneNumber.setText("");
                                        mTvContactPerson.setText("");
                                        tv_driver_name.setText("");
                                        tv_driver_phone.setText("");
                                        tv_order_number.setText(value.getData().getSerial());
                                        tv_order_time.setText(modifyTime(value.getData().getCreated_at()));
                                        // getCancel_time goes through modifyTime like the other
                                        // times, so it is taken as seconds.
                                        tv_cancel_order_time.setText(modifyTime(value.getData().getCancel_time()));
                                        ll_pay_number.setVisibility(View.GONE);
                                        ll_order_confirm_time.setVisibility(View.GONE);
                                        ll_order_cancel_time.setVisibility(View.VISIBLE);
                                        mTvMoney.setText("预估金额：" + data.getEstimate_price() + "绿叶币");

                                        break;
                                    case 8:
                                    case 4:
                                        isOrderUnAccepted = false;
                                        mLlPickUpTime.setVisibility(View.GONE);
                                        ll_accepted_view.setVisibility(View.GONE);
                                        btn_confirm_weight.setVisibility(View.GONE);
                                        mLlSortingCenter.setVisibility(View.VISIBLE);
                                        mIvOrderStatus.setImageResource(R.mipmap.appointment_unpaid_icon);
                                        mTvSortingCenterAddress.setText(value.getData().getSorting_name());
                                        mTvPhoneNumber.setText(value.getData().getSorting_phone());
                                        mTvContactPerson.setText(value.getData().getSorting_contacts());
                                        tv_driver_name.setText(value.getData().getDriver_name());
                                        tv_driver_phone.setText(value.getData().getDriver_phone());
                                        // The raw numbers are kept in fields for the call buttons,
                                        // apart from the TextViews that show them.
                                        mPhone = value.getData().getSorting_phone();
                                        driverPhone = value.getData().getDriver_phone();

                                        tv_order_number.setText(value.getData().getSerial());
                                        tv_order_time.setText(modifyTime(value.getData().getCreated_at()));
                                        ll_pay_number.setVisibility(View.GONE);
                                        ll_order_confirm_time.setVisibility(View.GONE);
                                        ll_order_cancel_time.setVisibility(View.GONE);
                                        mTvMoney.setText("预估金额：" + data.getEstimate_price() + "绿叶币");

                                        break;
                                    case 6:
                                        isOrderUnAccepted = false;
                                        mLlPickUpTime.setVisibility(View.GONE);
                                        ll_accepted_view.setVisibility(View.GONE);
                                        btn_confirm_weight.setVisibility(View.GONE);
                                        mLlSortingCenter.setVisibility(View.VISIBLE);
                                        mTvSortingCenterAddress.setText(value.getData().getSorting_name());
                                        mTvPhoneNumber.setText(value.getData().getSorting_phone());
                                        mTvContactPerson.setText(value.getData().getSorting_contacts());
                                        tv_driver_name.setText(value.getData().getDriver_name());
                                        tv_driver_phone.setText(value.getData().getDriver_phone());
                                        mPhone = value.getData().getSorting_phone();
                                        driverPhone = value.getData().getDriver_phone();
                                        mIvOrderStatus.setImageResource(R.mipmap.appointment_completed_icon);
                                        tv_order_number.setText(value.getData().getSerial());
                                        tv_order_time.setText(modifyTime(value.getData().getCreated_at()));
                                        // Only status 6 fills the finish time and payment flow
                                        // number and makes their rows visible.
                                        tv_order_confirm_time.setText(modifyTime(value.getData().getFinish_time()));
                                        tv_pay_number.setText(value.getData().getFlow());
                                        ll_pay_number.setVisibility(View.VISIBLE);
                                        ll_order_confirm_time.setVisibility(View.VISIBLE);
                                        ll_order_cancel_time.setVisibility(View.GONE);
                                        // Status 6 switches the amount line from estimate_price to
                                        // actual_amount and changes the prefix to match.
                                        mTvMoney.setText("实收金额：" + data.getActual_amount() + "绿叶币");

                                        break;
                                    case 7:
                                        isOrderUnAccepted = false;
                                        mLlPickUpTime.setVisibility(View.GONE);
                                        ll_accepted_view.setVisibility(View.GONE);
                                        // Status 7 is the only branch that shows
                                        // btn_confirm_weight; after confirmSortingWeight the
                                        // reload hides it again if the status has moved on.
                                        btn_confirm_weight.setVisibility(View.VISIBLE);
                                        mLlSortingCenter.setVisibility(View.VISIBLE);
                                        mIvOrderStatus.setImageResource(R.mipmap.appointment_unweighed_icon);
                                        mTvSortingCenterAddress.setText(value.getData().getSorting_name());
                                        mTvPhoneNumber.setText(value.getData().getSorting_phone());
                                        mPhone = value.getData().getSorting_phone();
                                        mTvContactPerson.setText(value.getData().getSorting_contacts());
                                        tv_driver_name.setText(value.getData().getDriver_name());
                                        tv_driver_phone.setText(value.getData().getDriver_phone());
                                        driverPhone = value.getData().getDriver_phone();
                                        tv_order_number.setText(value.getData().getSerial());
                                        tv_order_time.setText(modifyTime(value.getData().getCreated_at()));
                                        ll_pay_number.setVisibility(View.GONE);
                                        ll_order_confirm_time.setVisibility(View.GONE);
                                        ll_order_cancel_time.setVisibility(View.GONE);
                                        mTvMoney.setText("预估金额：" + data.getEstimate_price() + "绿叶币");
                                        break;
                                }
                                // Clear before addAll so a reload after cancel or weight
                                // confirmation does not duplicate rows. A null scrap_info leaves
                                // the list empty.
                                wasteList.clear();
                                if (data.getScrap_info() != null)
                                    wasteList.addAll(data.getScrap_info());
                                // This runs after the switch, so any holder the RecyclerView
                                // creates for the new rows sees the updated isOrderUnAccepted.
                                wasteAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Any exception while filling views, for example from getData()
                            // returning null, ends up here, and the screen keeps whatever was
                            // already set.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 将时间戳修改为日期
     */
    private String modifyTime(int time) {
        // The HH pattern gives hours 00 to 23, formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The 1000L operand widens the product to long, so 2,000,000,000 seconds becomes
        // 2,000,000,000,000 ms instead of overflowing int; 90 becomes 90000 ms.
        long t = time * 1000L;
        return sdf.format(t);
    }

    /**
     * One handler for all eight bound views, chosen by view id.
     */
    @OnClick({R.id.iv_call_phone, R.id.btnVisitCancel, R.id.btnVisitChangeVisitTime,
            R.id.tv_scan, R.id.iv_call_customer_service1, R.id.iv_call_customer_service,
            R.id.iv_call_driver_phone,R.id.btn_confirm_weight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_call_phone:
                // mPhone stays null until a status 4, 6, 7 or 8 load, so TextUtils.isEmpty guards
                // both null and empty before dialing.
                if (TextUtils.isEmpty(mPhone)) {
                    ToastTools.showToastError(16, new Exception("电话为空"));
                } else {
                    PhoneTool.callPhone(activity, mPhone);
                }
                break;
            case R.id.iv_call_driver_phone:
                if (TextUtils.isEmpty(driverPhone)) {
                    ToastTools.showToastError(16, new Exception("电话为空"));
                } else {
                    PhoneTool.callPhone(activity, driverPhone);
                }
                break;
            case R.id.iv_call_customer_service1:
            case R.id.iv_call_customer_service:

                // The customer-service number is taken from whatever text
                // tv_phone_customer_service shows, trimmed, not from a field.
                String customerServicePhone = mTvPhoneCustomerService.getText().toString().trim();
                if (TextUtils.isEmpty(customerServicePhone)) {
                    ToastTools.showToastError(17, new Exception("客服电话为空"));
                } else {
                    PhoneTool.callPhone(activity, customerServicePhone);
                }

                break;
            case R.id.btnVisitCancel:
                //订单取消
                closeOrder();
                break;
            case R.id.btnVisitChangeVisitTime:
                //订单改期
                setTimeChoose();
                break;
            case R.id.btn_confirm_weight:
                //确定重量
                confirmSortingWeight();
                break;
            case R.id.tv_scan:
                //扫一扫
                Intent intent = new Intent(activity, MyCaptureActivity.class);
                // The scan_status extra tells MyCaptureActivity which scan mode to start in.
                intent.putExtra("scan_status", MyCaptureActivity.STATUS_PLATE_NUMBER);
                startActivity(intent);
                break;
        }
    }

    /**
     * Days from getTime, each with its periods; setTimeChoose maps day picker index i to
     * dataList.get(i).
     */
    public List<ReservationTimeListBean.DataBean> dataList = new ArrayList<>();

    /**
     * Sets the whole activity window's alpha; the picker calls it with 0.7 when opening and 1.0
     * when dismissed.
     */
    public void backgroundAlpha(double bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = (float) bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Builds and shows the day/period picker. Nothing opens while dataList is empty, that is
     * before getTime has returned or when it returned no data.
     */
    private void setTimeChoose() {
        if (dataList.isEmpty()) {
            return;
        }
        backgroundAlpha(0.7);
        // getParentPopuwindow has already shown the popup, so the views below are filled while it
        // is on screen.
        final View popupView = getParentPopuwindow();
        TextView txtCancel = popupView.findViewById(R.id.txtCancel);
        TextView txtConfirm = popupView.findViewById(R.id.txtConfirm);
        TextView txtChooseTitle = popupView.findViewById(R.id.txtChooseTitle);
        final NumberPickerView pickerDay = popupView.findViewById(R.id.pickerDay);
        final NumberPickerView pickerHour = popupView.findViewById(R.id.pickerHour);

        txtChooseTitle.setText(R.string.subscribe_time);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing triggers the listener set at the end of this method, which restores
                // the window alpha to 1.0.
                parentpopupWindow.dismiss();
            }
        });
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the chosen day and period with one space, so day D and period P give "D
                // P". The text must be set before modifySortingVisiting, which reads it from this
                // TextView.
                mTvPickUpTimer.setText(
                        pickerDay.getDisplayedValues()[pickerDay.getValue()]
                                .concat(" ")
                                .concat(pickerHour.getDisplayedValues()[pickerHour.getValue()])
                );
                parentpopupWindow.dismiss();
                //预约时间
                modifySortingVisiting();
            }
        });

        // Day labels follow dataList order, so picker index i and dataList index i name the same
        // day.
        String[] days = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            days[i] = dataList.get(i).getDay();
        }
        pickerDay.refreshByNewDisplayedValues(days);

        // Periods are first filled from the first day in dataList.
        List<String> hours = dataList.get(0).getPeriods();
        String[] str = hours.toArray(new String[hours.size()]);
        pickerHour.refreshByNewDisplayedValues(str);


        pickerDay.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
                // Scrolling to day index 2, for example, shows dataList.get(2).getPeriods() in the
                // hour picker.
                List<String> hours = dataList.get(newVal).getPeriods();
                String[] str = hours.toArray(new String[hours.size()]);
                pickerHour.refreshByNewDisplayedValues(str);
            }
        });

        // Both cancel and confirm dismiss the popup, so both paths pass through this listener and
        // undim the window.
        parentpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0);
            }
        });
    }

    /**
     * Inflates popu_time_choose into a new focusable, full-width, content-high PopupWindow, stores
     * it in parentpopupWindow and shows it at the bottom of the decor view; the caller gets the
     * content view to fill.
     */
    public View getParentPopuwindow() {
        // 获取自定义布局文件的视图
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.popu_time_choose, null);
        // 创建PopupWindow实例，宽度铺满，高度自适应
        parentpopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        parentpopupWindow.setBackgroundDrawable(new ColorDrawable());

        // 设置动画效果
        parentpopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        parentpopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return popupWindow_view;
    }

    /**
     * 取消订单
     */
    private void closeOrder() {
        // The close icon only dismisses; the order is cancelled only through txtBtn.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_waste_cancel);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtInfo = dialog.findViewById(R.id.txtInfo);
        TextView txtBtn = dialog.findViewById(R.id.txtBtn);
        ImageView imgHead = dialog.findViewById(R.id.imgHead);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        txtTitle.setText(R.string.order_info_label_order_cancel);
        txtInfo.setText(R.string.order_info_label_order_cancel_info);
        txtBtn.setText(R.string.order_info_label_order_cancel);
        imgHead.setImageResource(R.mipmap.empty_error_icon);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        txtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancelSortingOrder is asynchronous, so the dialog closes at once and the screen
                // reloads when the reply arrives.
                cancelSortingOrder();

                dialog.dismiss();
            }
        });
        dialog.show();


    }

    private void requestCancelOrder() {
    }

    //从接口获取当前获取订单的时间段
    private void getTime() {
        // Runs once from onCreate and appends to dataList without clearing it, so any further call
        // has to clear the list first or the days would appear twice.
        RetrofitClient.setObservable(getNetApi().getReservationTimeList())
                .subscribe(new FinalObserver<ReservationTimeListBean>(this) {
                    @Override
                    public void onSucces(ReservationTimeListBean value) {
                        LogManager.getLogger().e("ReservationTimeListBean:%s", value);
                        List<ReservationTimeListBean.DataBean> data = value.getData();
                        if (data != null && !data.isEmpty()) {
                            dataList.addAll(data);
                        } else {
                            // An empty or null list leaves dataList empty, so the reschedule
                            // button does nothing; the toast shows the raw response text.
                            ToastTools.showToastError(22, "返回时间段数据有问题:" + value.toString());
                        }

                    }
                });
    }

    private void modifySortingVisiting() {
        // Sends the trimmed pick-up text and the order number, which is the value the picker's
        // confirm handler has just written.
        RetrofitClient.setObservable(getNetApi().modifySortingVisiting(mTvPickUpTimer.getText().toString().trim(), mOrderNumver))
                .subscribe(new FinalObserver<ModifySoringVisitingBean>(this) {
                    @Override
                    public void onSucces(ModifySoringVisitingBean value) {
                        LogManager.getLogger().e("ModifySoringVisitingBean:%s", value);
                        // On success only the server message shows; the picker's text is already
                        // on screen, so no reload follows.
                        Toast.makeText(SortingCenterOrderDetailActivity.this, value.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    // A refused or failed change reloads the order, so the saved time shows again.
                    @Override
                    public void onCode1(ModifySoringVisitingBean value) {
                        super.onCode1(value);
                        requestData();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        requestData();
                    }
                });
    }

    private void cancelSortingOrder() {
        // On success shows the server message and reloads, so the layout follows the order's new
        // status.
        RetrofitClient.setObservable(getNetApi().cancelSortingOrder(mOrderNumver))
                .subscribe(new FinalObserver<BaseBean>(this) {
                    @Override
                    public void onSucces(BaseBean value) {
                        LogManager.getLogger().e("ModifySoringVisitingBean:%s", value);
                        Toast.makeText(SortingCenterOrderDetailActivity.this, value.getMsg(), Toast.LENGTH_SHORT).show();
                        requestData();
                    }
                });
    }

    private void confirmSortingWeight() {
        // Same flow as cancelSortingOrder: server message, then a reload that redraws the
        // status-dependent sections.
        RetrofitClient.setObservable(getNetApi().confirmSortingWeight(mOrderNumver))
                .subscribe(new FinalObserver<BaseBean>(this) {
                    @Override
                    public void onSucces(BaseBean value) {
                        LogManager.getLogger().e("ModifySoringVisitingBean:%s", value);
                        Toast.makeText(SortingCenterOrderDetailActivity.this, value.getMsg(), Toast.LENGTH_SHORT).show();
                        requestData();
                    }
                });
    }
    /**
     * Field initializers all run when the activity is constructed, so this adapter exists before
     * onCreate sets it on the RecyclerView, even though it is declared last.
     */
    private RecyclerView.Adapter wasteAdapter = new RecyclerView.Adapter<BaseHolder>() {
        @Override
        public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseHolder holder;
            // Statuses 1, 5, 9 and 10 inflate itemview_sorting_center_waste_type2; every other
            // status inflates type1.
            if (isOrderUnAccepted) {
                View itemView = LayoutInflater.from(activity).inflate(R.layout.itemview_sorting_center_waste_type2, parent, false);
                holder = new WasteViewHolderUnAccepted(itemView);
            } else {
                View itemView = LayoutInflater.from(activity).inflate(R.layout.itemview_sorting_center_waste_type1, parent, false);
                holder = new WasteViewHolderNotUnAccepted(itemView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseHolder holder, int position) {
            // Each holder subclass reads wasteList at this position itself.
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            // 0 before the first load, and after a load whose scrap_info is null.
            return wasteList.size();
        }
    };

    /**
     * Common type so the adapter can create either row holder and call setData on it; this base
     * setData does nothing.
     */
    class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }

        public void setData(int position) {
        }
    }

    //未接单状态
    class WasteViewHolderUnAccepted extends BaseHolder {

        @BindView(R.id.tv_waste_name)
        TextView mTvWasteName;
        @BindView(R.id.tv_sorting_center_weight)
        TextView mTvSortingCenterWeight;
        @BindView(R.id.tv_my_weight)
        TextView mTvWeight;
        @BindView(R.id.tv_unit_price)
        TextView mTvUnitPrice;
        @BindView(R.id.tv_total_money)
        TextView mTvTotalMoney;

        /**
         * ButterKnife.bind fills the five TextView fields through the matching binding class, and
         * must run before setData uses them.
         */
        public WasteViewHolderUnAccepted(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The center-weight column always shows "--" in this holder, whatever the bean holds.
         */
        public void setData(int position) {
            SortingCenterOrderDetailBean.DataBean.ScrapInfoBean wasteBean = wasteList.get(position);
            TextTool.setText(mTvWasteName, wasteBean.getCategory_name());
            TextTool.setText(mTvUnitPrice, wasteBean.getPrice());
            TextTool.setText(mTvTotalMoney, wasteBean.getTotal_price());
            TextTool.setText(mTvSortingCenterWeight, "--");
            // A weight DecimalFormatTool cannot parse throws NumberFormatException; the row then
            // shows an empty weight instead of failing the whole bind.
            try {
                TextTool.setText(mTvWeight, DecimalFormatTool.decimalFormatOne(wasteBean.getWeight()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                mTvWeight.setText("");
            }
        }
    }

    //已接单状态
    class WasteViewHolderNotUnAccepted extends BaseHolder {

        @BindView(R.id.tv_waste_name)
        TextView mTvWasteName;
        @BindView(R.id.tv_sorting_center_weight)
        TextView mTvSortingCenterWeight;
        @BindView(R.id.tv_my_weight)
        TextView mTvMyWeight;
        @BindView(R.id.tv_unit_price)
        TextView mTvUnitPrice;
        @BindView(R.id.tv_total_money)
        TextView mTvTotalMoney;

        /**
         * Binds the same ids as the other holder, but from the type1 row layout.
         */
        public WasteViewHolderNotUnAccepted(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Used for every status other than 1, 5, 9 and 10, and the only holder that shows the
         * center weight from the bean.
         */
        public void setData(int position) {
            SortingCenterOrderDetailBean.DataBean.ScrapInfoBean wasteBean = wasteList.get(position);
            TextTool.setText(mTvWasteName, wasteBean.getCategory_name());
            // "".equals(null) is false and throws nothing, so both null and empty reach the same
            // branch and show "0".
            if ("".equals(wasteBean.getCenter_weight()) || wasteBean.getCenter_weight() ==null){
                TextTool.setText(mTvSortingCenterWeight,"0");
            }else {
                TextTool.setText(mTvSortingCenterWeight, wasteBean.getCenter_weight());
            }
            TextTool.setText(mTvUnitPrice, wasteBean.getPrice());
            TextTool.setText(mTvTotalMoney, wasteBean.getTotal_price());
            // As in the other holder, an unparseable weight leaves the weight empty instead of
            // failing the bind.
            try {
                String weight = wasteBean.getWeight(); //我的废品称重
                TextTool.setText(mTvMyWeight, DecimalFormatTool.decimalFormatOne(weight));

            } catch (NumberFormatException e) {
                e.printStackTrace();
                mTvMyWeight.setText("");
            }
        }
    }
}
