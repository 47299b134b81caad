/*
 * Confirms a waste collection order for one customer. The starting intent carries the chosen waste
 * items and the customer's id, nickname, phone and account. The screen shows these with each
 * item's price and total and the order sum. Confirming posts each item's id and weight under the
 * customer id. On success it opens the order list and then the new order's detail, and closes the
 * scan, item picking, user info and confirm screens. Cancel only closes this screen.
 */
package com.lib.jiabao_w.view.recovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.ConfirmRecoveryOrderBean;
import com.lib.jiabao_w.model.bean.retrofit.RecoveryPointPriceListBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.BigDecimalTool;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.NumberTool;
import com.lib.jiabao_w.utils.PhoneTool;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.common.ActivityManger;
import com.lib.jiabao_w.view.scan.MyCaptureActivity;
import com.lib.jiabao_w.view.scan.UserInfoActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WasteRecoveryOrderActivity extends ToolBarActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_account_number)
    TextView mTvAccountNumber;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.recyclerview_waste)
    RecyclerView mRecyclerviewWaste;
    @BindView(R.id.tv_order_amount)
    TextView mTvOrderAmount;

    /**
     * The starting screen must put the item list under WASTE_LIST, because onCreate adds it
     * straight into wasteList.
     */
    public static final String WASTE_LIST = "waste_list";
    public static final String CUSTOMER_ID = "customer_ID";
    public static final String CUSTOMER_NAME = "customer_name";
    public static final String CUSTOMER_PHONE = "customer_phone";
    public static final String CUSTOMER_ACCOUNT = "customer_account";
    private List<RecoveryPointPriceListBean.DataBean.ListBean.ChildBean> wasteList = new ArrayList<>();
    /**
     * Holds -1 when the intent has no customer id. It is sent to the server unchanged when
     * confirming.
     */
    private int mCusomerId;
    private String mCustomerNickname;
    private String mCustomerPhone;
    private String mCustomerAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waste_recovery_order);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "确认订单");

        Intent intent = getIntent();
        //接收数据
        ArrayList<RecoveryPointPriceListBean.DataBean.ListBean.ChildBean> list = intent.getParcelableArrayListExtra(WASTE_LIST);
        mCusomerId = intent.getIntExtra(CUSTOMER_ID, -1);
        mCustomerNickname = intent.getStringExtra(CUSTOMER_NAME);
        mCustomerPhone = intent.getStringExtra(CUSTOMER_PHONE);
        mCustomerAccount = intent.getStringExtra(CUSTOMER_ACCOUNT);
        TextTool.setText(mTvAccountNumber, mCustomerAccount);
        TextTool.setText(mTvName, mCustomerNickname);
        TextTool.setText(mTvPhoneNum, mCustomerPhone);
        // The adapter and confirmOrder both read this copy, so rows and request items share the
        // same order and indexes.
        wasteList.addAll(list);
        LogManager.getLogger().e("wasteList:%s", wasteList);
        BigDecimal totalMoney=new BigDecimal(0);
        for (RecoveryPointPriceListBean.DataBean.ListBean.ChildBean waste : wasteList) {

            // The sum accumulates in BigDecimal rather than float, so adding many prices does not
            // pile up rounding error. Each term is BigDecimalTool.multiply of the item's guidance
            // price and its count.
            totalMoney = totalMoney.add(BigDecimalTool.multiply(waste.getGuidance_price(), waste.getWasteCount()));
        }
        // The sum is formatted with NumberTool.getNumberKeepOne and shown with the currency label.
        mTvOrderAmount.setText(NumberTool.getNumberKeepOne(totalMoney.toString())+"绿叶币");
        mRecyclerviewWaste.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerviewWaste.setAdapter(wasteAdapter);
    }

    @OnClick({R.id.iv_call_phone, R.id.tv_cancel_order, R.id.tv_confirm_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_call_phone:
                // Dialing happens only when the number is non-empty and passes
                // PhoneTool.isPhoneLegal. Otherwise an error toast shows the number.
                if (TextUtils.isEmpty(mCustomerPhone) || !PhoneTool.isPhoneLegal(mCustomerPhone)) {
                    ToastTools.showToastError(18, "电话号码为空或者不合法, 电话号码:" + mCustomerPhone);
                } else {
                    //打开系统拨号
                    PhoneTool.callPhone(activity, mCustomerPhone);
                }
                break;
            case R.id.tv_cancel_order:
                // Cancelling sends nothing to the server and just closes this screen.
                finish();
                break;
            case R.id.tv_confirm_order:
                confirmOrder();
                break;
        }
    }

    private void confirmOrder() {
        HashMap<String, String> params = new HashMap<>();
        try {
            // Each item becomes one form field keyed by its index. For example, category[0] holds
            // a JSON object with second_id and weight, so the HashMap's own order does not matter.
            for (int i = 0; i < wasteList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                RecoveryPointPriceListBean.DataBean.ListBean.ChildBean value = wasteList.get(i);
                jsonObject.put("second_id", value.getId());
                jsonObject.put("weight", value.getWasteCount());
                params.put("category[" + i + "]", jsonObject.toString());

            }
            // The request goes out only after every item has been encoded. A JSON failure earlier
            // on jumps to the catch block and sends nothing.
            RetrofitClient.setObservable(getNetApi().recoveryConfirmOrder(mCusomerId, params)).subscribe(new FinalObserver<ConfirmRecoveryOrderBean>(activity) {
                @Override
                public void onSucces(ConfirmRecoveryOrderBean value) {
                    ToastTools.showToast("确认订单成功");
                    String serial = value.getData().getSerial();
                    // Without a serial the detail screen cannot be opened. Only the error toast
                    // shows, and the screens of the flow stay open.
                    if (serial == null) {
                        ToastTools.showToastError(45, "订单号为空");
                    } else {
                        Intent intent = new Intent(activity, WasterRecoveryOrderDetailActivity.class);
                        intent.putExtra("order_number",serial);
                        // The order list starts before the detail, so the detail sits on top and
                        // backing out of it lands on the list.
                        startActivity(new Intent(activity,WasteRecoveryActivity.class));
                        startActivity(intent);

                        //销毁页面
                        ActivityManger.removeAndFinishActivity(MyCaptureActivity.class,
                                AddWasteWasteRecoveryActivity.class,
                                WasteRecoveryOrderActivity.class,
                                UserInfoActivity.class);
                    }
                }


            });
        } catch (JSONException e) {
            // Reached only when building an item's JSON fails. The error is printed and shown as a
            // toast.
            e.printStackTrace();
            ToastTools.showToastError(20, "JSONException：" + e.toString());
        }
    }

    /**
     * Reads wasteList by position. The list is filled once in onCreate before the adapter is set,
     * so the rows never change afterwards.
     */
    private RecyclerView.Adapter wasteAdapter = new RecyclerView.Adapter<WasteViewHolder>() {
        @Override
        public WasteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.itemview_sorting_center_waste_type1, parent, false);
            return new WasteViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(WasteViewHolder holder, int position) {
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return wasteList.size();
        }
    };

    class WasteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_waste_name)
        TextView mTvWasteName;
        @BindView(R.id.tv_weight)
        TextView mTvWeight;
        @BindView(R.id.tv_unit_price)
        TextView mTvUnitPrice;
        @BindView(R.id.tv_total_money)
        TextView mTvTotalMoney;

        public WasteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(int position) {
            RecoveryPointPriceListBean.DataBean.ListBean.ChildBean wasteBean = wasteList.get(position);

            TextTool.setText(mTvWasteName, wasteBean.getName());
            // The weight shows the raw count as text.
            TextTool.setText(mTvWeight, wasteBean.getWasteCount() + "");
            try {
                TextTool.setText(mTvUnitPrice, NumberTool.getNumberKeepOne(wasteBean.getGuidance_price()));
                // The line total is the guidance price times the count. For example, price "2.5"
                // and count 4 give 1.0 * 2.5 * 4 = 10.0, which is then formatted with
                // NumberTool.getNumberKeepOne.
                float v = Float.parseFloat(wasteBean.getGuidance_price());
                TextTool.setText(mTvTotalMoney, NumberTool.getNumberKeepOne(1.0 * v * wasteBean.getWasteCount()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // A price that doesn't parse is reported to Bugly as a caught exception and the
                // app keeps running. In that case the unit price is already set, but the total
                // keeps its previous text.
                CrashReport.postCatchedException(new Exception("指导价格不是数值," + wasteBean.getGuidance_price()));
            }
        }
    }
}
