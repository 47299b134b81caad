/*
 * Shows one scrap-recycling order, found by the order number passed in the launching Intent, and
 * lets the user call the customer, cancel the order or pay for it. requestData fills the header,
 * status rows, customer info and the waste list, and it stores mPhone and mOrderAmount for the
 * click handlers. Paying first fetches the account balance. If the balance covers mOrderAmount, a
 * password dialog pays from the balance through greenPay; otherwise a dialog picks Alipay or
 * WeChat Pay. Third-party results arrive through mHandler or EventBus and lead to
 * PaymentResultsActivity, and returning from that page runs requestData again.
 */
package com.lib.jiabao_w.view.recovery;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.AccountBalanceBean;
import com.lib.jiabao_w.model.bean.retrofit.CancelWasteOrderBean;
import com.lib.jiabao_w.model.bean.retrofit.GreenPayBean;
import com.lib.jiabao_w.model.bean.retrofit.OrderDetailWasteRecoverBean;
import com.lib.jiabao_w.model.bean.retrofit.TestAliPayBean;
import com.lib.jiabao_w.model.bean.retrofit.WXPayBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.MD5Tool;
import com.lib.jiabao_w.utils.NumberTool;
import com.lib.jiabao_w.utils.PhoneTool;
import com.lib.jiabao_w.utils.StringTool;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.utils.TextWatcherAdapter;
import com.lib.jiabao_w.utils.TimeTools;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.bill.FindPayPasswordActivity;
import com.lib.jiabao_w.view.common.Const;
import com.lib.jiabao_w.view.common.GTMessage;
import com.lib.jiabao_w.view.common.UserInfoManger;
import com.lib.jiabao_w.view.common.WxPayMessage;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  废品回收-订单详情页面
 */

public class WasterRecoveryOrderDetailActivity extends ToolBarActivity {


    /**
     * Request code used by every startActivityForResult call here; onActivityResult reloads the
     * order only when this code comes back.
     */
    private static final int REQUEST_CODE_PAYMENTRESULTSACTIVITY = 941;
    /**
     * Intent extra key the caller must set; onCreate reads the order number from it, and every
     * server request here is keyed on that number.
     */
    public static final String OREDER_NUMBER = "order_number";
    /**
     * Both dialogs are built on first use and then kept, so their views and listeners are created
     * once and reused on later pay clicks.
     */
    private AlertDialog mAlertDialogBlance;
    private AlertDialog mAlertDialogThird;
    /**
     * Password field of the balance dialog; it is null until showBlancePayDialog runs for the
     * first time.
     */
    private EditText etPayPassword;
    /**
     * Pay-mode tags passed from the third-party dialog to thirdPay; they are only compared for
     * equality.
     */
    private static final int WX_PAY = 887;
    private static final int ALI_PAY = 380;
    private String mOrderNumber;
    /**
     * -1 means the order amount has not been loaded yet; thirdPay refuses to pay while it holds
     * this value, and requestData overwrites it with the server amount.
     */
    private float mOrderAmount = -1;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_order_status)
    ImageView mIvOrderStatus;
    @BindView(R.id.ll_serial_number)
    LinearLayout mLlSerialNumber;
    @BindView(R.id.ll_finish_time)
    LinearLayout mLlFinishTime;
    @BindView(R.id.ll_cancel_time)
    LinearLayout mLlCancelTime;
    @BindView(R.id.ll_pay)
    LinearLayout mLlPay;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_oreder_status)
    TextView mTvOrederStatus;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.tv_serial_number)
    TextView mTvSerialNumber;
    @BindView(R.id.tv_finish_time)
    TextView mTvFinishTime;
    @BindView(R.id.tv_cancel_time)
    TextView mTvCancelTime;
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
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.tv_cancel_order)
    TextView mTvCancelOrder;
    /**
     * Backing list for wasteAdapter; each successful requestData clears and refills it.
     */
    private List<OrderDetailWasteRecoverBean.DataBean.ScrapInfoBean> wasteList = new ArrayList<>();
    /**
     * Customer phone from the last successful load; it is null before that, and the call button
     * checks it with isPhoneLegal before dialing.
     */
    private String mPhone;
    private PasswordAdapter mPasswordAdapter;
    /**
     * Shown while a third-party payment result is pending; the timer task or a matching GTMessage
     * dismisses it.
     */
    private ProgressDialog mPayProgressDialog;
    /**
     * Holds at most one pending wait for a payment result. It is replaced in
     * viewPaymeantStatusNotReceivePayment and cancelled on a matching GTMessage and in onDestroy.
     */
    private Timer mTimer;
    /**
     * Set when the server confirms payment for this order. If the page is not resumed, onResume
     * sees the flag and opens the success page later. The flag is reset before paySuccess so the
     * page opens once, and while it is set a late WxPayMessage starts no wait.
     */
    private boolean mIsPaySuccessful;

    /**
     * Receives the Alipay result map from the pay thread started in alipay(). The Handler is
     * created without a Looper argument, so it runs messages on the thread that builds the
     * activity, the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            Map<String, String> resultMap = (Map<String, String>) msg.obj;
            String resultStatus = resultMap.get("resultStatus");
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                mPayProgressDialog.show();
                // The 9000, 8000 and 6004 branches all end the same way: the progress dialog is
                // shown and a delayed move to the result page in UNKNOWN state is scheduled,
                // unless a GTMessage for this order cancels it first.
                viewPaymeantStatusNotReceivePayment();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // 该笔订单可能已经被支付成功，支付结果算不出。
                mPayProgressDialog.show();
                viewPaymeantStatusNotReceivePayment();
            } else if (TextUtils.equals(resultStatus, "6004")) {
                // 该笔订单可能已经支付成功，支付结果算不出。
                mPayProgressDialog.show();
                viewPaymeantStatusNotReceivePayment();
            } else if (TextUtils.equals(resultStatus, "4000")) {
                ToastTools.showToast("支付失败");
                // Only failure and unrecognised codes are reported to Bugly with the whole result
                // map; codes 5000, 6001 and 6002 only show a toast.
                CrashReport.postCatchedException(new Exception("支付宝支付失败,异常信息:" + resultMap.toString()));
            } else if (TextUtils.equals(resultStatus, "5000")) {
                // 重复请求
                ToastTools.showToast("重复请求");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // 取消支付
                ToastTools.showToast("取消支付");
            } else if (TextUtils.equals(resultStatus, "6002")) {
                // 网络连接出错
                ToastTools.showToast("网络连接出错");
            } else {
                // 其他支付结果,都当做支付宝支付异常
                ToastTools.showToast("异常");
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                CrashReport.postCatchedException(new Exception("支付宝支付异常,异常信息:" + resultMap.toString()));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waster_recovery_order_detail);
        // Must run after setContentView because it looks views up in the inflated layout; every
        // @BindView field is null before this call.
        ButterKnife.bind(this);
        setToolBar(mToolbar, "订单详情");

        mRecyclerviewWaste.setLayoutManager(new LinearLayoutManager(this));
        // wasteAdapter is a field initializer, so it already exists here; it shows no rows until
        // requestData fills wasteList.
        mRecyclerviewWaste.setAdapter(wasteAdapter);
        mOrderNumber = getIntent().getStringExtra(OREDER_NUMBER);
        LogManager.getLogger().e("orderNumber：%s", mOrderNumber);

        // The request is asynchronous, so the progress dialog built next is ready before any click
        // or event can show it.
        requestData();

        mPayProgressDialog = new ProgressDialog(activity);
        mPayProgressDialog.setTitle("等待支付结果");
        // Cancelling only hides the dialog; a timer task that is already scheduled still opens the
        // result page.
        mPayProgressDialog.setCancelable(true);

        // Needed for onMessageEvent to receive payment messages; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void requestData() {
        // Loads the order and redraws the whole page. It is called on create, after a cancel,
        // after a successful balance payment, and on return from the result page. A nonzero code
        // leaves the page as it was.
        RetrofitClient.setObservable(getNetApi().getWasteOrderDetail(mOrderNumber)).subscribe(new ObserverForThisProject<OrderDetailWasteRecoverBean>(activity) {
            @Override
            public void onNext(OrderDetailWasteRecoverBean orderDetail) {
                LogManager.getLogger().e("orderDetail:%s", orderDetail);
                int code = orderDetail.getCode();
                if (code == 0) {
                    OrderDetailWasteRecoverBean.DataBean data = orderDetail.getData();

                    OrderDetailWasteRecoverBean.DataBean.OrderInfoBean order_info = data.getOrder_info();
                    int status = order_info.getStatus();
                    TextTool.setText(mTvOrderNumber, order_info.getSerial());



                    // A creation stamp of 0 counts as missing; INVISIBLE hides the text but keeps
                    // the row's height.
                    if (order_info.getCreated_at() == 0) {
                        mTvOrderTime.setVisibility(View.INVISIBLE);
                    } else {
                        TextTool.setText(mTvOrderTime, TimeTools.secondStampToDate(order_info.getCreated_at(), "yyyy.MM.dd HH:mm"));

                    }


                    // Only statuses 4, 6 and 5 change the icon, the status text and the rows; any
                    // other status keeps the layout's defaults or the previous load's values.
                    if (status == 4) {
                        //有待付款的订单
                        mIvOrderStatus.setImageResource(R.drawable.recycle_unpaid_icon);
                        mTvOrederStatus.setText("待付款");

                        mLlSerialNumber.setVisibility(View.GONE);
                        mLlFinishTime.setVisibility(View.GONE);
                        mLlCancelTime.setVisibility(View.GONE);
                        // Only an order awaiting payment shows the pay and cancel bar.
                        mLlPay.setVisibility(View.VISIBLE);
                    } else if(status == 6) {
                        //已完成的订单
                        mIvOrderStatus.setImageResource(R.drawable.recycle_completed_icon);
                        mTvOrederStatus.setText("已完成");

                        mLlSerialNumber.setVisibility(View.VISIBLE);
                        mLlFinishTime.setVisibility(View.VISIBLE);
                        mLlCancelTime.setVisibility(View.GONE);
                        mLlPay.setVisibility(View.GONE);

                        TextTool.setText(mTvSerialNumber, order_info.getFlow());
                        // updated_at is used as the finish time here and as the cancel time in the
                        // status 5 branch.
                        if (order_info.getUpdated_at() == 0) {
                            mTvFinishTime.setVisibility(View.INVISIBLE);
                        } else {
                            TextTool.setText(mTvFinishTime, TimeTools.secondStampToDate(order_info.getUpdated_at(), "yyyy.MM.dd HH:mm"));
                        }
                    } else if( status == 5) {
                        //已取消的订单
                        mIvOrderStatus.setImageResource(R.drawable.recycle_cancel_icon);
                        mTvOrederStatus.setText("已取消");

                        mLlSerialNumber.setVisibility(View.GONE);
                        mLlFinishTime.setVisibility(View.GONE);
                        mLlCancelTime.setVisibility(View.VISIBLE);
                        mLlPay.setVisibility(View.GONE);

                        long updated_at = order_info.getUpdated_at();
                        if (order_info.getUpdated_at() == 0) {
                            mTvCancelTime.setVisibility(View.INVISIBLE);
                        } else {
                            TextTool.setText(mTvCancelTime, TimeTools.secondStampToDate(updated_at, "yyyy.MM.dd HH:mm"));
                        }
                    }

                    OrderDetailWasteRecoverBean.DataBean.CustomerInfoBean customer_info = data.getCustomer_info();
                    TextTool.setText(mTvAccountNumber, customer_info.getAccount());
                    TextTool.setText(mTvName, customer_info.getNickname());
                    // Kept for the call button in onClick.
                    mPhone  = customer_info.getPhone();
                    TextTool.setText(mTvPhoneNum, mPhone);

                    // Clearing before addAll keeps a reload from duplicating rows.
                    wasteList.clear();
                    wasteList.addAll(data.getScrap_info());
                    wasteAdapter.notifyDataSetChanged();


                    // Saved for payment: payOrder compares the balance with it, and thirdPay, the
                    // pay requests and the balance dialog text use it. An amount of 12.5 is shown
                    // as "12.5绿叶币".
                    mOrderAmount = data.getAmount();
                    TextTool.setText(mTvOrderAmount, mOrderAmount + "绿叶币");


                }

            }

            @Override
            public void onError(Throwable e) {
                // After the base observer's handling the error is only logged, and the page keeps
                // its previous contents.
                super.onError(e);
                LogManager.getLogger().e("error:%s", e);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * One row per entry in wasteList. Rows are inflated against parent with attachToRoot false, so
     * the RecyclerView attaches them itself while the parent's layout params still apply.
     */
    private RecyclerView.Adapter wasteAdapter = new RecyclerView.Adapter<WasteViewHolder>() {
        @Override
        public WasteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.itemview_sorting_center_waste_type1, parent, false);
            return new WasteViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(WasteViewHolder holder, int position) {
            // The holder reads its row straight from wasteList by position.
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return wasteList.size();
        }
    };

    /**
     * Inner class, so setData can read the activity's wasteList; its fields are filled through the
     * matching _ViewBinding class.
     */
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
            OrderDetailWasteRecoverBean.DataBean.ScrapInfoBean scrapInfoBean = wasteList.get(position);
            TextTool.setText(mTvWasteName, scrapInfoBean.getSecond_name());
            TextTool.setText(mTvWeight, scrapInfoBean.getWeight());
            // price 单价 ；amount金额

            try {
                // If either formatting call throws NumberFormatException, the views not yet set
                // keep their old text and an error toast shows both raw values. When only the
                // amount fails, the unit price has already been set.
                TextTool.setText(mTvUnitPrice, NumberTool.getNumberKeepOne(scrapInfoBean.getPrice()));
                TextTool.setText(mTvTotalMoney, NumberTool.getNumberKeepOne(scrapInfoBean.getAmount()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastTools.showToastError(44, "格式异常，数据:单价：" + scrapInfoBean.getPrice() +
                        "，金额：" + scrapInfoBean.getAmount() + "， 异常:" + e.toString());
            }

        }
    }

    @OnClick({R.id.iv_call, R.id.tv_cancel_order, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_call:
                // Dials only when isPhoneLegal accepts mPhone, which covers a phone that is still
                // null before the first load; otherwise it reports the phone and the order number.
                if (!PhoneTool.isPhoneLegal(mPhone)) {
                    ToastTools.showToastError(32, "电话号码为空或者格式有误,mPhone:" + mPhone + ",订单号:" + mOrderNumber);
                    return;
                }
                PhoneTool.callPhone(activity, mPhone);
                break;

            case R.id.tv_cancel_order:
                // The cancel request is sent at once, with no confirmation step. On code 0 the
                // order is reloaded, and a returned status 5 then hides the pay bar.
                RetrofitClient.setObservable(getNetApi().cancelWasteOrder(mOrderNumber)).subscribe(new ObserverForThisProject<CancelWasteOrderBean>(activity) {
                    @Override
                    public void onNext(CancelWasteOrderBean cancelWasteOrderBean) {
                        LogManager.getLogger().e("cancelWasteOrderBean:%s", cancelWasteOrderBean);
                        int code = cancelWasteOrderBean.getCode();
                        if (code == 0) {
                            ToastTools.showToast("订单已取消");
                            requestData();
                        }
                    }
                });
                break;
            case R.id.tv_pay:
                payOrder();
                break;
        }
    }

    private void payOrder() {

        // The balance is fetched again on every pay click, and the path depends on real_balance >=
        // mOrderAmount. For an amount of 12.5, a balance of 20.0 or exactly 12.5 opens the
        // password dialog, while a balance of 10.0 opens the Alipay or WeChat choice.
        RetrofitClient.setObservable(getNetApi().getAccountBalance()).subscribe(new ObserverForThisProject<AccountBalanceBean>(activity) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogManager.getLogger().e("支付异常:%s", e);
                ToastTools.showToastError(30, "获取余额异常:" + e.toString());
            }

            @Override
            public void onNext(AccountBalanceBean accountBalanceBean) {
                LogManager.getLogger().e("AccountBalanceBean:%s", accountBalanceBean);
                int code = accountBalanceBean.getCode();
                // A nonzero code shows nothing from this method.
                if (code == 0) {
                    float real_balance = accountBalanceBean.getData().getReal_balance();
                    if (real_balance >= mOrderAmount) {
                        showBlancePayDialog();
                    } else {
                        showThirdPartyPaymentDialog();
                    }
                }
            }
        });
    }


    /**
     * 第三方弹窗（微信和支付宝）
     */
    public void showThirdPartyPaymentDialog() {
        // Built once; the two radio buttons are final so the confirm listener can read them on
        // later shows.
        if (mAlertDialogThird == null) {
            View dialogView = View.inflate(this, R.layout.dialog_third_part_pay, null);
            final RadioButton aliPay = (RadioButton) dialogView.findViewById(R.id.rb_ali_pay);
            final RadioButton wxPay = (RadioButton) dialogView.findViewById(R.id.rb_wx_pay);


            // Not cancelable, so only tv_cancel or tv_confirm closes it.
            mAlertDialogThird = new AlertDialog.Builder(activity)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();
            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialogThird.dismiss();
                }
            });
            dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialogThird.dismiss();

                    // Anything but a checked Alipay button counts as WeChat, so confirming with
                    // neither checked picks WeChat Pay.
                    boolean isAliPay = aliPay.isChecked();
                    thirdPay(isAliPay ? ALI_PAY : WX_PAY);

                }
            });
        }

        mAlertDialogThird.show();
    }

    private void thirdPay(int payMode) {


        // Blocks both pay modes until requestData has stored an amount; a payMode other than the
        // two tags does nothing.
        if (mOrderAmount == -1) {
            ToastTools.showToastError(26, "没有拿到废品回收订单总金额，订单号：" + mOrderNumber);
        } else {
            if (payMode == ALI_PAY) {
                alipay();
            } else if (payMode == WX_PAY) {
                wechatpay();
            }
        }
    }

    /**
     * 微信支付
     */
    public void wechatpay() {
        // The server builds the prepay order and onSucces hands it to the WeChat app. The outcome
        // does not come back through this observer; it arrives as WxPayMessage or GTMessage events
        // in onMessageEvent.
        RetrofitClient.setObservable(getNetApi().WXPay(mOrderNumber, mOrderAmount))
                .subscribe(new FinalObserver<WXPayBean>(activity) {
                    @Override
                    public void onSucces(WXPayBean value) {
                        LogManager.getLogger().e("WXPayBean:%s", value);
                        WXPayBean.DataBean data = value.getData();
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, Const.WX_APP_ID, false);
                        // registerApp must come before sendReq for the request to reach WeChat.
                        api.registerApp(Const.WX_APP_ID);
                        PayReq request = new PayReq();
                        request.appId = Const.WX_APP_ID; //微信开放平台审核通过的应用APPID
                        request.partnerId = data.getPartnerid();//商户号
                        request.prepayId = data.getPrepayid();//预支付订单
                        request.packageValue = data.getPackageX();
                        request.nonceStr = data.getNoncestr();//随机串，防重发
                        // PayReq.timeStamp is a String, so the number is concatenated with an
                        // empty string.
                        request.timeStamp = "" + data.getTimestamp();//时间戳，防重发
                        request.sign = data.getSign();//签名，验签用
                        api.sendReq(request);
                    }

                    @Override
                    public void onCode1(WXPayBean value) {
                        LogManager.getLogger().e("WXPayBean:%s", value);
                        ToastTools.showToast(value.getMsg());
                        CrashReport.postCatchedException(new Exception("微信支付异常：" + value));
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        LogManager.getLogger().e("WXPayBean异常:%s", e);

                    }
                });
    }

    /**
     * 支付宝支付
     */
    public void alipay() {
        RetrofitClient.setObservable(getNetApi().aliPay(mOrderNumber, mOrderAmount))
                .subscribe(new FinalObserver<TestAliPayBean>(activity) {
                    @Override
                    public void onSucces(TestAliPayBean baseBean) {
                        LogManager.getLogger().e("TestAliPayBean:%s", baseBean);
                        // The url field carries the order string that payV2 expects.
                        final String orderInfo = baseBean.getData().getUrl();
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and
                        // its result is posted to mHandler for handling on the main thread.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(activity);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                LogManager.getLogger().e("支付结果:%s", result);
                                // Message.obtain reuses a pooled message instead of allocating
                                // one.
                                Message msg = Message.obtain();
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                    @Override
                    public void onCode1(TestAliPayBean baseBean) {
                        LogManager.getLogger().e("TestAliPayBean:%s", baseBean);

                        ToastTools.showToast(baseBean.getMsg());
                    }
                });
    }


    /**
     * 余额支付
     */
    public void showBlancePayDialog() {
        if (mAlertDialogBlance == null) {
            // The dialog has two panels: ll_pay_info asks for confirmation and ll_input_password
            // takes the six-digit password. Which one is visible drives both buttons.
            View dialogView = View.inflate(this, R.layout.dialog_blance_pay, null);
            mAlertDialogBlance = new AlertDialog.Builder(activity)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();
            etPayPassword = (EditText) dialogView.findViewById(R.id.et_pay_password);
            final LinearLayout lLPayinfo = (LinearLayout) dialogView.findViewById(R.id.ll_pay_info);
            final LinearLayout lLInputPassword = (LinearLayout) dialogView.findViewById(R.id.ll_input_password);
            RecyclerView recyclerviewPassword = (RecyclerView) dialogView.findViewById(R.id.recyclerview_password);

            mTvPayContent = (TextView) dialogView.findViewById(R.id.tv_pay_content);

            // Every change redraws the dots. Reaching six characters sends greenPay with the MD5
            // of the text, so typing "123456" sends payment at once, and "12345" only shows five
            // dots. Non-numeric input is cleared with a toast.
            etPayPassword.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!StringTool.isNumeric(s.toString())) {
                        ToastTools.showToast("密码只能是数字");
                        // Resets s so the dot count below reads 0 on this pass as well.
                        s = "";
                        etPayPassword.setText("");
                    }

                    LogManager.getLogger().e("支付密码长度:%s", s.length());
                    mPasswordAdapter.setPasswordCount(s.length());
                    mPasswordAdapter.notifyDataSetChanged();
                    if (s.length() == 6) {

                        greenPay(mOrderNumber, MD5Tool.encryptionStr(s.toString()), mOrderAmount);
                    }
                }
            });
            recyclerviewPassword.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.HORIZONTAL, false));
            mPasswordAdapter = new PasswordAdapter();
            // Dot count shown before any typing; the watcher replaces it on each text change.
            mPasswordAdapter.setPasswordCount(2);
            recyclerviewPassword.setAdapter(mPasswordAdapter);

            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel also switches back to the confirmation panel, so the next show starts
                    // from the beginning.
                    mAlertDialogBlance.dismiss();
                    if (lLInputPassword.getVisibility() == View.VISIBLE) {
                        lLPayinfo.setVisibility(View.VISIBLE);
                        lLInputPassword.setVisibility(View.GONE);
                    }
                }
            });
            dialogView.findViewById(R.id.tv_determine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lLPayinfo.getVisibility() == View.VISIBLE) {
                        // A status of 0 means no pay password is set, so the user is sent to
                        // FindPayPasswordActivity instead of the password panel.
                        int payPasswordStatus = UserInfoManger.getInstance().getPayPasswordStatus();
                        if (payPasswordStatus == 0) {
                            //没有设置支付密码
                            mAlertDialogBlance.dismiss();

                            Intent intent = new Intent(activity, FindPayPasswordActivity.class);
                            intent.putExtra("isSetPassword", true);
                            startActivity(intent);
                        } else {
                            //有设置支付密码
                            lLPayinfo.setVisibility(View.GONE);
                            lLInputPassword.setVisibility(View.VISIBLE);
                            // Clearing the field fires the watcher, which resets the dots to zero.
                            etPayPassword.setText("");

                            etPayPassword.setFocusable(true);
                            etPayPassword.setFocusableInTouchMode(true);
                            // showSoftInput needs the field to hold focus, which is why the focus
                            // calls come first.
                            etPayPassword.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) etPayPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(etPayPassword, 0);

                        }
                    } else {
                        //余额
                        if (etPayPassword.getText().toString().length() < 6) {
                            ToastTools.showToast("你的密码不够六位");
                            return;
                        }
                    }

                }
            });
        }
        // Set on every show because a reload may have changed mOrderAmount.
        TextTool.setText(mTvPayContent, "本次交易您需要支付" + mOrderAmount + "绿叶币，确认要支付吗？");
        mAlertDialogBlance.show();
    }

    private void greenPay(final String orderNumber, String password, float money) {

        // Code 0 opens the success page, closes the dialog and reloads the order. Code 1 with
        // error_no 1 means a wrong password, and the field is cleared for retyping. Any other
        // error_no opens the fail page. Other codes do nothing here.
        RetrofitClient.setObservable(getNetApi().greenPay(mOrderNumber, password, money)).subscribe(new ObserverForThisProject<GreenPayBean>(activity) {
            @Override
            public void onNext(GreenPayBean greenPayBean) {
                LogManager.getLogger().e("greenPayBean:%s", greenPayBean);
                int code = greenPayBean.getCode();
                if (code == 0) {
                    Intent intent = new Intent(activity, PaymentResultsActivity.class);
                    intent.putExtra("pay_result", PaymentResultsActivity.SUCCESS);
                    startActivity(intent);
                    mAlertDialogBlance.dismiss();

                    requestData();

                } else if (code == 1) {
                    int error_no = greenPayBean.getData().getError_no();
                    if (error_no == 1) {
                        ToastTools.showToast("你输入的密码错误，请重新输入");
                        etPayPassword.setText("");
                    } else {
                        //跳转到支付结果
                        Intent intent = new Intent(activity, PaymentResultsActivity.class);
                        intent.putExtra("pay_result", PaymentResultsActivity.FAIL);
                        startActivity(intent);
                        mAlertDialogBlance.dismiss();
                    }
                }
            }
        });
    }


    /**
     * Always draws six slots, and the first passwordCount slots show a filled circle. With a count
     * of 3, positions 0 to 2 are visible and 3 to 5 are invisible.
     */
    private class PasswordAdapter extends RecyclerView.Adapter<PasswordViewHolder> {
        private int passwordCount;

        public int getPasswordCount() {
            return passwordCount;
        }

        public void setPasswordCount(int passwordCount) {
            this.passwordCount = passwordCount;
        }

        @Override
        public PasswordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PasswordViewHolder(LayoutInflater.from(activity).inflate(R.layout.itemview_password, null));
        }

        @Override
        public void onBindViewHolder(PasswordViewHolder holder, int position) {
            holder.setData(position, passwordCount);
        }

        @Override
        public int getItemCount() {
            return 6;
        }
    }

    class PasswordViewHolder extends RecyclerView.ViewHolder {

        private final View mIvCircle;

        public PasswordViewHolder(View itemView) {
            super(itemView);
            mIvCircle = itemView.findViewById(R.id.iv_circle);
        }

        public void setData(int position, int passwordCount) {
            // INVISIBLE rather than GONE keeps each slot's width, so the row does not shift while
            // the user types.
            if (position < passwordCount) {
                mIvCircle.setVisibility(View.VISIBLE);
            } else {
                mIvCircle.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        // Stops a pending wait from starting the result page after this activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Assigned in showBlancePayDialog and refreshed on every show of that dialog.
     */
    private TextView mTvPayContent;
    /**
     * Subscribes to every event type on the main thread and filters with instanceof. A
     * WxPayMessage starts the wait unless success was already recorded. A GTMessage whose serial
     * equals this order marks success, stops the wait, and opens the success page now or at the
     * next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        LogManager.getLogger().e("EventBus收到通知:%s", event);
        if (event instanceof WxPayMessage && !mIsPaySuccessful) {
            LogManager.getLogger().e("微信同步通知");
            //弹出等待支付结果窗口
            mPayProgressDialog.show();
            viewPaymeantStatusNotReceivePayment();
        } else if (event instanceof GTMessage) {
            LogManager.getLogger().e("微信异步通知");
            String serial = ((GTMessage) event).getSerial();
            // Messages for other orders are ignored; a null serial also fails this equals check.
            if (mOrderNumber.equals(serial)) {
                mIsPaySuccessful = true;
                LogManager.getLogger().e("打开支付结果页面");
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mPayProgressDialog.dismiss();
                // Opens the page only while resumed and clears the flag first; otherwise the flag
                // stays set for onResume to handle.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    mIsPaySuccessful = false;
                    paySuccess();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers a payment confirmed while the page was in the background.
        if (mIsPaySuccessful) {
            mIsPaySuccessful = false;
            paySuccess();
        }
    }

    private void paySuccess() {
        Intent intent = new Intent(activity, PaymentResultsActivity.class);
        intent.putExtra("pay_result", PaymentResultsActivity.SUCCESS);
        // Uses the shared request code, so coming back from this page reloads the order.
        startActivityForResult(intent, REQUEST_CODE_PAYMENTRESULTSACTIVITY);
    }

    public void viewPaymeantStatusNotReceivePayment() {
        // A wait already running is replaced, so the result page opens once.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // If no GTMessage cancels it first, after 3000 ms the task runs on the Timer's own thread,
        // dismisses the progress dialog and opens the result page in UNKNOWN state. It passes the
        // order number and the recovery flag along with the result.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mPayProgressDialog.dismiss();

                Intent intent = new Intent(activity, PaymentResultsActivity.class);
                intent.putExtra("is_recovery_order", true);
                intent.putExtra("pay_result", PaymentResultsActivity.UNKNOWN);
                intent.putExtra("order_number", mOrderNumber);
                startActivityForResult(intent, REQUEST_CODE_PAYMENTRESULTSACTIVITY);
            }
        }, 3000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the order for any resultCode and ignores data, so the page reflects whatever the
        // payment did.
        if(requestCode == REQUEST_CODE_PAYMENTRESULTSACTIVITY) {
            requestData();
        }
    }
}
