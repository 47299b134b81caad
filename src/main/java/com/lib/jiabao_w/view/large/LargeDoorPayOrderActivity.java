/*
 * Shows a large-item home-pickup order that is waiting for payment: the contact, a reference total
 * and the list of waste items, plus a field to enter the amount to pay. onCreate reads the order
 * number, items, reference amount, name and phone from the intent, binds the views and registers
 * with EventBus. Payment goes through PayOrder. Its result code, a WxPayMessage event or a
 * GTMessage for this order decides when PaymentResultsActivity opens and with which result.
 * Editing the items hands the list to ModifyLargeWasteActivity; on RESULT_OK the list is replaced
 * and the reference total is recomputed.
 */
package com.lib.jiabao_w.view.large;

import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.LargeDoorOrderDetailBean.DataBean.ScrapInfoBean;
import com.lib.jiabao_w.utils.BigDecimalTool;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.NumberTool;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.common.GTMessage;
import com.lib.jiabao_w.view.common.PayOrder;
import com.lib.jiabao_w.view.common.WxPayMessage;
import com.lib.jiabao_w.view.recovery.PaymentResultsActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大件上门  待付款页面
 */
public class LargeDoorPayOrderActivity extends ToolBarActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_reference_amount)
    TextView mTvReferenceAmount;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.iv_call)
    ImageView mIvCall;
    @BindView(R.id.activity_forget_password)
    LinearLayout mActivityForgetPassword;
    @BindView(R.id.recyclerview_waste)
    RecyclerView mRecyclerviewWaste;
    @BindView(R.id.tv_modify_large_waste)
    TextView mTvModifyLargeWaste;
    @BindView(R.id.et_total_money)
    EditText mEtTotalMoney;
    @BindView(R.id.tv_pay_order)
    TextView mTvPayOrder;

    /**
     * These are the intent extra keys. ModifyLargeWasteActivity reuses ORDER_NUMBER and WASTE_LIST
     * both for its input and for the result it sends back.
     */
    public static final String ORDER_NUMBER = "order_number";
    public static final String WASTE_LIST = "waste_list";
    public static final String REFERENCE_AMOUNT = "reference_amount";
    public static final String NAME = "name";
    public static final String PHONE = "phone_num";

    private String mOrderNumber;
    /**
     * Backs the adapter. It is cleared and refilled in place, never reassigned, so the adapter
     * always reads this same list.
     */
    private ArrayList<ScrapInfoBean> wasteList = new ArrayList<>();
    private PayOrder mPayOrder;
    private String mPhone;
    private ProgressDialog mPayProgressDialog;
    /**
     * Runs the 3000 ms wait for a confirmation. It stays null until the first wait starts, and it
     * is cancelled by a matching GTMessage or in onDestroy.
     */
    private Timer mTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_door_pay_order);

        ButterKnife.bind(this);
        setToolBar(mToolbar,"支付订单");

        mPayOrder = new PayOrder(LargeDoorPayOrderActivity.this);
        mPayOrder.setOnPayCompleteListener(new PayOrder.OnPayCompleteListener() {
            @Override
            public void onPayComplete(int isSuccess) {
                // Code 0 opens the result screen with SUCCESS. Code 1 falls through and does
                // nothing. Code 10 waits for confirmation like a WeChat callback. Because the outer
                // check only lets 0 through, the ternary always yields SUCCESS.
                if (isSuccess == 0 || isSuccess == 1) {
                    if (isSuccess == 0) {
                        Intent intent = new Intent(LargeDoorPayOrderActivity.this.activity, PaymentResultsActivity.class);
                        intent.putExtra("pay_result", isSuccess == 0 ? PaymentResultsActivity.SUCCESS : PaymentResultsActivity.FAIL);
                        startActivity(intent);
                        finish();
                    }
                }else if (isSuccess == 10) {
                    // The dialog is created later in onCreate. Payment only starts from a click,
                    // so the dialog exists by the time PayOrder reports back.
                    mPayProgressDialog.show();
                    viewPaymeantStatusNotReceivePayment();
                }
            }
        });

        Intent intent = getIntent();
        mOrderNumber = intent.getStringExtra(ORDER_NUMBER);

        ArrayList<ScrapInfoBean> list = intent.getParcelableArrayListExtra(WASTE_LIST);
        if (list != null) {
            wasteList.addAll(list);
        }
        // If the extra is absent, the value defaults to -1 and that -1 is shown as the total.
        int referenceAmount = intent.getIntExtra(REFERENCE_AMOUNT, -1);
        String name = intent.getStringExtra(NAME);
        mPhone = intent.getStringExtra(PHONE);


        mTvReferenceAmount.setText("参考总价："+referenceAmount+"绿叶币");
        mTvName.setText("姓名："+name);
        mTvPhoneNum.setText("电话："+mPhone);

        mRecyclerviewWaste.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerviewWaste.setAdapter(wasteAdapter);

        // Paired with the unregister call in onDestroy. onMessageEvent takes Object, so it
        // receives every posted event type and filters them itself.
        EventBus.getDefault().register(this);

        mPayProgressDialog = new ProgressDialog(activity);
        mPayProgressDialog.setTitle("等待支付结果");
        // The user can cancel the dialog, but closing it does not cancel a pending timer.
        mPayProgressDialog.setCancelable(true);
    }

    @OnClick({R.id.iv_call, R.id.tv_modify_large_waste, R.id.tv_pay_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_call:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone));  // 启动电话拨号窗体
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_modify_large_waste:
                Intent intent1 = new Intent(activity, ModifyLargeWasteActivity.class);
                // The edit screen gets the current list and order number, and sends the edited
                // list back under the same WASTE_LIST key.
                intent1.putParcelableArrayListExtra(WASTE_LIST, wasteList);
                intent1.putExtra(ORDER_NUMBER, mOrderNumber);
                startActivityForResult(intent1, REQUEST_CODE_ModifyLargeWasteActivity);
                break;
            case R.id.tv_pay_order:
                String s = mEtTotalMoney.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastTools.showToast("你还没填写金额哦~");
                }else{
                    // Input that is not a number is not paid, and the user is told so.
                    try {
                        // Input is trimmed before parsing; for example " 12.5 " gives 12.5f.
                        // Whitespace-only input passes the isEmpty check, then fails here after
                        // trimming and gets the format toast.
                        float money = Float.parseFloat(s.trim());
                        LogManager.getLogger().e("money:%s",money);
                        mPayOrder.payOrder(mOrderNumber,money);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ToastTools.showToast("金额格式不正确");
                    }
                }
                break;
        }
    }

    private static final int REQUEST_CODE_ModifyLargeWasteActivity = 933;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a save that the edit screen confirms with RESULT_OK replaces the list; backing out
        // of that screen leaves everything as it was.
        if (requestCode == REQUEST_CODE_ModifyLargeWasteActivity && resultCode == RESULT_OK) {
            ArrayList<ScrapInfoBean> list = data.getParcelableArrayListExtra(WASTE_LIST);
            LogManager.getLogger().e("list:%s",list);
            wasteList.clear();
            wasteList.addAll(list);
            wasteAdapter.notifyDataSetChanged();

            // Rebuilds the total from every item as price times weight, summed as a BigDecimal.
            // For example, an item priced 20 with weight 2 plus one priced 15 with weight 1 gives
            // 55.
            BigDecimal totalAmount = new BigDecimal("0");
            for (ScrapInfoBean waste : wasteList) {
                totalAmount = totalAmount.add(BigDecimalTool.multiply(waste.getPrice(), waste.getWeight()));
            }
            mTvReferenceAmount.setText("参考总价：" + NumberTool.getNumberCannotKeep(totalAmount.toString()) + "绿叶币");
        }
    }

    /**
     * Stays true only when this order's GTMessage arrives while the screen is not resumed, so
     * onResume can open the success screen later. While it is true, a WxPayMessage no longer
     * starts a new wait.
     */
    private boolean mIsPaySuccessful;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        LogManager.getLogger().e("EventBus收到通知:%s", event);

        if (event instanceof WxPayMessage && !mIsPaySuccessful) {//微信方式的 支付成功后不能做操作
            mPayProgressDialog.show();
            viewPaymeantStatusNotReceivePayment();
        } else if (event instanceof GTMessage) {
            String serial = ((GTMessage) event).getSerial();
            // Only a message whose serial equals this order's number counts; messages for other
            // orders are ignored.
            if (mOrderNumber.equals(serial)) {
                // The success screen opens now if this screen is in the foreground, else from
                // onResume once it is.
                mIsPaySuccessful = true;
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mPayProgressDialog.dismiss();
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    // Cleared before paySuccess so that onResume cannot open the success screen a
                    // second time.
                    mIsPaySuccessful = false;
                    paySuccess();
                }
            }
        }
    }

    /**
     * If no matching GTMessage arrives within 3000 ms, the screen moves to the result page with
     * code UNKNOWN and this order number. A matching GTMessage cancels the timer.
     */
    public void viewPaymeantStatusNotReceivePayment() {
        // A wait already running is replaced, so the result page opens once.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // A java.util.Timer runs this task on the timer's own thread, not on the main thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LargeDoorPayOrderActivity.this.mPayProgressDialog.dismiss();
                Intent intent = new Intent(LargeDoorPayOrderActivity.this.activity, PaymentResultsActivity.class);
                // Unlike paySuccess, this result page also receives the order number and
                // is_recovery_order set to false.
                intent.putExtra("is_recovery_order", false);
                intent.putExtra("pay_result", PaymentResultsActivity.UNKNOWN);
                intent.putExtra("order_number", mOrderNumber);
                LargeDoorPayOrderActivity.this.startActivity(intent);
                LargeDoorPayOrderActivity.this.finish();
            }
        }, 3000);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Opens the success screen for a payment that was confirmed while this screen was in the
        // background.
        if(mIsPaySuccessful){
            mIsPaySuccessful = false;
            paySuccess();
        }
    }

    /**
     * Opens the result page with SUCCESS and finishes this screen, so Back does not return to the
     * unpaid order.
     */
    private void paySuccess() {
        Intent intent = new Intent(activity,PaymentResultsActivity.class);
        intent.putExtra("pay_result",PaymentResultsActivity.SUCCESS);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further events, and any pending 3000 ms task, from acting on this screen after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Shows wasteList. Each row is filled by WasteViewHolder.setData from the item at its
     * position.
     */
    private RecyclerView.Adapter wasteAdapter = new RecyclerView.Adapter<WasteViewHolder>() {
        @Override
        public WasteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater
                    .from(LargeDoorPayOrderActivity.this.activity)
                    .inflate(R.layout.itemview_large_door_waste_type3, parent, false);
            return new WasteViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(WasteViewHolder holder, final int position) {
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return wasteList.size();
        }
    };

    /**
     * A read-only row showing the name, weight and reference price. Its views are bound through
     * LargeDoorPayOrderActivity$WasteViewHolder_ViewBinding when ButterKnife.bind runs.
     */
    class WasteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_waste_name)
        TextView mTvWasteName;
        @BindView(R.id.tv_waste_count)
        TextView mTvWasteCount;
        @BindView(R.id.tv_reference_price)
        TextView mTvReferencePrice;

        public WasteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(int position) {
            ScrapInfoBean wasteBean = wasteList.get(position);

            String first_name = wasteBean.getFirst_name();
            String second_name = wasteBean.getSecond_name();
            // Both names must be non-empty to show "A-B". If either is missing, the name is left
            // blank rather than half filled.
            if (!TextUtils.isEmpty(first_name) && !TextUtils.isEmpty(second_name)) {
                mTvWasteName.setText(first_name + "-" + second_name);
            } else {
                mTvWasteName.setText("");
            }
            // The weight goes through the same NumberTool formatter that is used for the
            // recomputed total.
            TextTool.setText(mTvWasteCount, NumberTool.getNumberCannotKeep(wasteBean.getWeight()));
            TextTool.setText(mTvReferencePrice, wasteBean.getPrice());
        }
    }

}
