/*
 * Pays one order for a host activity. It first asks the server for the account balance. If the
 * real balance covers the amount, it opens a dialog that pays from the balance after a six-digit
 * password. Otherwise it opens a dialog where the user picks Alipay or WeChat Pay. Both dialogs
 * are built on first use and kept in fields, so later orders reuse the same views and only the
 * per-order values are rewritten. Results reach the caller through the optional
 * OnPayCompleteListener: the server code for balance payments, or 10 after an Alipay status
 * treated as success.
 */
package com.lib.jiabao_w.view.common;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.AccountBalanceBean;
import com.lib.jiabao_w.model.bean.retrofit.GreenPayBean;
import com.lib.jiabao_w.model.bean.retrofit.TestAliPayBean;
import com.lib.jiabao_w.model.bean.retrofit.WXPayBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.MD5Tool;
import com.lib.jiabao_w.utils.StringTool;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.utils.TextWatcherAdapter;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.BaseActivity;
import com.lib.jiabao_w.view.bill.FindPayPasswordActivity;
import com.lib.jiabao_w.view.recovery.PaymentResultsActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayOrder {

    /**
     * 支付宝
     */
    private static final int ALI_PAY = 0;
    /**
     * 微信支付
     */
    private static final int WX_PAY = 1;
    /**
     * Balance-payment dialog, created by the first showBlancePayDialog call and reused after that.
     * It and the views held below it (password field, circle adapter, content text, the two page
     * layouts) stay null until that first call.
     */
    private AlertDialog mAlertDialogBlance;
    private EditText etPayPassword;
    private PasswordAdapter mPasswordAdapter;
    private TextView mTvPayContent;
    private BaseActivity mActivity;
    /**
     * Third-party dialog, built by the first showThirdPartyPaymentDialog call. mRbAliPay and
     * mViewConfirm are taken from its layout at that time.
     */
    private AlertDialog mAlertDialogThird;
    private RadioButton mRbAliPay;
    private View mViewConfirm;
    /**
     * Optional: every call site checks it for null, so no listener simply means no notification.
     */
    private OnPayCompleteListener mOnPayCompleteListener;
    /**
     * The order that the balance dialog pays now: its watcher is made once, for the first order.
     */
    private String mBlanceOrderNumber;
    /**
     * Paired with mBlanceOrderNumber and rewritten on every showBlancePayDialog call, so the
     * once-made watcher always pays the newest amount.
     */
    private float mBlanceOrderAmount;
    private LinearLayout lLPayinfo;
    private LinearLayout lLInputPassword;

    /**
     * Only stores the activity; nothing is inflated and no request is made until a pay method is
     * called.
     */
    public PayOrder(BaseActivity activity) {
        mActivity = activity;
    }

    public void setOnPayCompleteListener(OnPayCompleteListener onPayCompleteListener) {
        mOnPayCompleteListener = onPayCompleteListener;
    }

    /**
     * 支付订单
     *
     * @param orderNumber 订单编号
     * @param orderAmount 订单金额
     */
    public void payOrder(final String orderNumber, final float orderAmount) {

        LogManager.getLogger().e("payOrder,money:%s", orderAmount);
        // The balance query is asynchronous, so the choice of dialog is made only when the
        // response arrives. With a non-zero code no dialog appears and the caller gets no other
        // signal.
        RetrofitClient.setObservable(mActivity.getNetApi().getAccountBalance()).subscribe(new ObserverForThisProject<AccountBalanceBean>(mActivity) {
            @Override
            public void onNext(AccountBalanceBean accountBalanceBean) {
                try {
                    LogManager.getLogger().e("AccountBalanceBean:%s", accountBalanceBean);
                    int code = accountBalanceBean.getCode();
                    if (code == 0) {
                        //查询余额成功
                        float real_balance = accountBalanceBean.getData().getReal_balance();
                        // The comparison is inclusive. With an order of 30.0, a balance of 30.0
                        // takes the balance path and 29.9 takes the third-party path.
                        if (real_balance >= orderAmount) {
                            //余额大于支付金额
                            showBlancePayDialog(orderNumber, orderAmount);
                        } else {
                            //第三方支付
                            showThirdPartyPaymentDialog(orderNumber, orderAmount);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the response is printed and dropped, which also
                    // leaves no dialog on screen.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 余额支付
     *
     * @param orderAmount 订单金额
     */
    public void showBlancePayDialog(final String orderNumber, final float orderAmount) {
        // These are stored before the lazy setup because the watcher built below reads these
        // fields, not the parameters; that is how a reused dialog is pointed at the newest order.
        mBlanceOrderNumber = orderNumber;
        mBlanceOrderAmount = orderAmount;
        // This block runs only on the first call. The listeners attached here live as long as this
        // PayOrder and serve every later order.
        if (mAlertDialogBlance == null) {
            View dialogView = View.inflate(mActivity, R.layout.dialog_blance_pay, null);
            mAlertDialogBlance = new AlertDialog
                    .Builder(mActivity)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();
            etPayPassword = (EditText) dialogView.findViewById(R.id.et_pay_password);
            lLPayinfo = (LinearLayout) dialogView.findViewById(R.id.ll_pay_info);
            lLInputPassword = (LinearLayout) dialogView.findViewById(R.id.ll_input_password);
            RecyclerView recyclerviewPassword = (RecyclerView) dialogView.findViewById(R.id.recyclerview_password);
            mTvPayContent = (TextView) dialogView.findViewById(R.id.tv_pay_content);
            // Drives both the circle display and the automatic submit. Non-numeric text empties
            // the field, the filled-circle count follows the text length, and at exactly six
            // characters greenPay is sent with the MD5 hash of the digits, not the digits
            // themselves. Example: after typing 12345 five circles are filled; typing 6 fills the
            // sixth and fires the request.
            etPayPassword.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!StringTool.isNumeric(s.toString())) {
                        ToastTools.showToast("\u5bc6\u7801\u53ea\u80fd\u662f\u6570\u5b57");
                        // s is reset so the length used below is 0 and the circles empty in this
                        // same pass; setText("") also calls this watcher again with empty text.
                        s = "";
                        etPayPassword.setText("");
                    }
                    mPasswordAdapter.setPasswordCount(s.length());
                    mPasswordAdapter.notifyDataSetChanged();
                    if (s.length() == 6) {
                        //输入完成,支付
                        greenPay(mBlanceOrderNumber,MD5Tool.encryptionStr(s.toString()),mBlanceOrderAmount);
                    }
                }
            });

            // A horizontal row of circles: PasswordAdapter always has six slots and fills as many
            // as its count says.
            recyclerviewPassword.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            mPasswordAdapter = new PasswordAdapter();
            mPasswordAdapter.setPasswordCount(2);
            recyclerviewPassword.setAdapter(mPasswordAdapter);

            // Cancel hides the dialog and, if the password page was open, switches back to the
            // confirm page.
            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialogBlance.dismiss();
                    if (lLInputPassword.getVisibility() == View.VISIBLE) {
                        lLPayinfo.setVisibility(View.VISIBLE);
                        lLInputPassword.setVisibility(View.GONE);
                    }
                }
            });
            // One button serves two pages. On the confirm page, a pay-password status of 0 sends
            // the user to FindPayPasswordActivity with isSetPassword set to true; any other status
            // switches to the password page. On the password page the button only warns while
            // fewer than six digits are typed, because the watcher sends the payment itself.
            dialogView.findViewById(R.id.tv_determine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lLPayinfo.getVisibility() == View.VISIBLE) {
                        int payPasswordStatus = UserInfoManger.getInstance().getPayPasswordStatus();
                        if (payPasswordStatus == 0) {
                            //设置密码
                            mAlertDialogBlance.dismiss();
                            ToastTools.showToast("\u6ca1\u6709\u5bc6\u7801\uff0c\u524d\u53bb\u8bbe\u7f6e\u5bc6\u7801");
                            Intent intent = new Intent(mActivity, FindPayPasswordActivity.class);
                            intent.putExtra("isSetPassword",true);
                            mActivity.startActivity(intent);
                        } else {
                            lLPayinfo.setVisibility(View.GONE);
                            lLInputPassword.setVisibility(View.VISIBLE);
                            // Clearing first removes digits left from an earlier attempt and,
                            // through the watcher, empties the circles.
                            etPayPassword.setText("");
                            etPayPassword.setFocusable(true);
                            etPayPassword.setFocusableInTouchMode(true);
                            etPayPassword.requestFocus();
                            // The soft keyboard is requested explicitly for the field so digits
                            // can be typed right after the page switch.
                            InputMethodManager inputManager = (InputMethodManager) etPayPassword.getContext().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(etPayPassword, 0);
                        }
                    } else if (etPayPassword.getText().toString().length() < 6) {
                        ToastTools.showToast("\u4f60\u7684\u5bc6\u7801\u4e0d\u591f\u516d\u4f4d");
                    }
                }
            });


        }

        // Each payment starts on the confirm page, which clears the digits of the last one.
        lLPayinfo.setVisibility(View.VISIBLE);
        lLInputPassword.setVisibility(View.GONE);
        // The amount is joined as a float, so an order of 30 is shown as 30.0 in the message.
        TextTool.setText(mTvPayContent, "\u672c\u6b21\u4ea4\u6613\u60a8\u9700\u8981\u652f\u4ed8" + orderAmount + "\u7eff\u53f6\u5e01\uff0c\u786e\u8ba4\u8981\u652f\u4ed8\u5417\uff1f");
        mAlertDialogBlance.show();

    }

    /**
     * Posts the order number, the hashed password and the amount. The listener receives the raw
     * server code before any screen handling, so it hears about failures as well as success. Code
     * 0 closes the dialog. Code 1 with error_no 1 keeps the dialog open for another try. Code 1
     * with any other error_no opens PaymentResultsActivity with FAIL and closes the dialog. Any
     * other code changes nothing on screen.
     */
    private void greenPay(final String orderNumber, String password, final float money) {
        RetrofitClient.setObservable(mActivity.getNetApi().greenPay(orderNumber, password, money)).subscribe(new ObserverForThisProject<GreenPayBean>(mActivity) {
            @Override
            public void onNext(GreenPayBean greenPayBean) {
                try {
                    LogManager.getLogger().e("greenPayBean:%s", greenPayBean);
                    int code = greenPayBean.getCode();
                    if (mOnPayCompleteListener!=null){
                        mOnPayCompleteListener.onPayComplete(code);
                    }
                    if (code == 0) {
                        //支付成功
                        mAlertDialogBlance.dismiss();
                    } else if (code == 1) {
                        //支付失败
                        //1.密码错误
                        int error_no = greenPayBean.getData().getError_no();
                        if (error_no == 1) {

                            ToastTools.showToast("\u4f60\u8f93\u5165\u7684\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                            // Emptying the field re-runs the watcher, which clears the circles;
                            // the user retypes on the same page.
                            etPayPassword.setText("");
                        } else {
                            Intent intent = new Intent(mActivity, PaymentResultsActivity.class);
                            intent.putExtra("pay_result", PaymentResultsActivity.FAIL);
                            mActivity.startActivity(intent);
                            mAlertDialogBlance.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void showThirdPartyPaymentDialog(final String orderNumber, final float orderAmount) {
        LogManager.getLogger().e("showThirdPartyPaymentDialog,money:%s", orderAmount);
        if (mAlertDialogThird == null) {
            View dialogView = View.inflate(mActivity, R.layout.dialog_third_part_pay, null);
            mAlertDialogThird = new AlertDialog.Builder(mActivity)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();
            // Only the Alipay button is kept; whenever it is unchecked, the choice is taken to be
            // WeChat Pay.
            mRbAliPay = (RadioButton) dialogView.findViewById(R.id.rb_ali_pay);
            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialogThird.dismiss();
                }
            });

            mViewConfirm = dialogView.findViewById(R.id.tv_confirm);

        }

        // The confirm listener is replaced on every call rather than set once in the lazy block,
        // because it captures this call's orderNumber and orderAmount. The dialog is dismissed
        // before the payment request starts.
        mViewConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialogThird.dismiss();
                //开启第三方支付
                thirdPay(mRbAliPay.isChecked() ? ALI_PAY : WX_PAY, orderNumber, orderAmount);
            }
        });
        mAlertDialogThird.show();
    }

    /**
     * 第三方支付
     *
     * @param pay_mode
     */
    private void thirdPay(int pay_mode, String orderNumber, float orderAmount) {
        // A mode other than the two constants does nothing.
        if (pay_mode == ALI_PAY) {
            alipay(orderNumber, orderAmount);
        } else if (pay_mode == WX_PAY) {
            wechatpay(orderNumber, orderAmount);
        }
    }

    /* 微信客户端中的注册的APP_ID
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public void wechatpay(String orderNumber, float orderAmount) {
        LogManager.getLogger().e("\u5fae\u4fe1\u652f\u4ed8money:%s", orderAmount);
        // Asks the server for a signed prepay order and copies its fields unchanged into a PayReq
        // for the WeChat SDK; only the appId comes from this class. The payment outcome is not
        // handled here, and this method never calls the listener.
        RetrofitClient.setObservable(RetrofitClient.sNetAPI.WXPay(orderNumber, orderAmount)).subscribe(new FinalObserver<WXPayBean>(mActivity) {
            @Override
            public void onSucces(WXPayBean value) {
                LogManager.getLogger().e("WXPayBean:%s", value);
                WXPayBean.DataBean data = value.getData();
                // The API object is created and registered on each success, using the same APP_ID
                // that the request carries.
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, APP_ID, false);
                api.registerApp(APP_ID);
                PayReq request = new PayReq();
                request.appId = APP_ID;
                request.partnerId = data.getPartnerid();
                request.prepayId = data.getPrepayid();
                request.packageValue = data.getPackageX();
                request.nonceStr = data.getNoncestr();
                // PayReq holds timeStamp as a String, so the number is joined to an empty string;
                // for example, 1500000000 becomes "1500000000".
                request.timeStamp = data.getTimestamp() + "";
                request.sign = data.getSign();
                api.sendReq(request);
            }

            @Override
            public void onCode1(WXPayBean value) {
                LogManager.getLogger().e("WXPayBean:%s", value);
                // A server response handled as onCode1 shows only the server's message; no SDK
                // call is made.
                ToastTools.showToast(value.getMsg());
            }

            @Override
            public void onFail(Throwable e) {
                // super.onFail runs first, so the base observer's failure handling still happens
                // before the log line.
                super.onFail(e);
                LogManager.getLogger().e("WXPayBean\u5f02\u5e38:%s", e);
            }
        });
    }


    /**
     * 支付宝支付
     *
     * @param orderNumber
     * @param orderAmount
     */
    public void alipay(String orderNumber, float orderAmount){
        // 发起支付宝支付请求
        RetrofitClient.setObservable(RetrofitClient.sNetAPI.aliPay(orderNumber, orderAmount))
                .subscribe(new FinalObserver<TestAliPayBean>(mActivity) {
                    @Override
                    public void onSucces(TestAliPayBean baseBean) {
                        LogManager.getLogger().e("TestAliPayBean:%s", baseBean);
                        // The signed order string comes from data.url and is passed to the SDK as
                        // it is.
                        final String orderInfo = baseBean.getData().getUrl();

                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(mActivity);
                                // payV2 returns only when the Alipay flow has finished, which is
                                // why this runnable gets its own thread below.
                                final Map<String,String> result = alipay.payV2(orderInfo, true);
                                LogManager.getLogger().e("\u652f\u4ed8\u7ed3\u679c:%s", result);

                                //将结果发到主线程
                                final String resultStatus = result.get("resultStatus");
                                // The listener and the toasts touch the UI, so the result is
                                // handed back to the main thread.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Statuses 9000, 8000 and 6004 all reach the listener as
                                        // code 10. Status 4000, and any unlisted or missing
                                        // status, is also sent to Bugly with the full result map;
                                        // 5000, 6001 and 6002 only show a toast. TextUtils.equals
                                        // accepts null, so a missing resultStatus reaches the
                                        // final else.
                                        if (TextUtils.equals(resultStatus, "9000") ||
                                                TextUtils.equals(resultStatus, "8000") ||
                                                TextUtils.equals(resultStatus, "6004")) {
                                            //支付成功
                                            if (mOnPayCompleteListener!=null){
                                                mOnPayCompleteListener.onPayComplete(10);
                                            }
                                        } else if (TextUtils.equals(resultStatus, "4000")) {
                                            ToastTools.showToast("\u652f\u4ed8\u5931\u8d25");
                                            CrashReport.postCatchedException(new Exception("\u652f\u4ed8\u5b9d\u652f\u4ed8\u5931\u8d25,\u5f02\u5e38\u4fe1\u606f:"+result.toString()));
                                        } else if (TextUtils.equals(resultStatus, "5000")) {
                                            ToastTools.showToast("\u91cd\u590d\u8bf7\u6c42");
                                        } else if (TextUtils.equals(resultStatus, "6001")) {
                                            ToastTools.showToast("\u53d6\u6d88\u652f\u4ed8");
                                        } else if (TextUtils.equals(resultStatus, "6002")) {
                                            ToastTools.showToast("\u7f51\u7edc\u8fde\u63a5\u51fa\u9519");
                                        } else {
                                            ToastTools.showToast("\u5f02\u5e38");
                                            CrashReport.postCatchedException(new Exception("\u652f\u4ed8\u5b9d\u652f\u4ed8\u5f02\u5e38,\u5f02\u5e38\u4fe1\u606f:"+result.toString()));
                                        }
                                    }
                                });
                            }
                        };
                        // 必须异步调用
                        Thread paythread = new Thread(payRunnable);
                        paythread.start();
                    }

                    @Override
                    public void onCode1(TestAliPayBean baseBean) {
                        LogManager.getLogger().e("TestAliPayBean:%s", baseBean);
                        ToastTools.showToast(baseBean.getMsg());
                    }


                });
    }

    /**
     * One circle slot. The circle is visible for slots before passwordCount; later slots are
     * INVISIBLE, which keeps their space so the row width does not change. With a count of 4,
     * slots 0 to 3 are filled and slots 4 and 5 are empty.
     */
    class PasswordViewHolder extends RecyclerView.ViewHolder {
        private final View mIvCircle;

        public PasswordViewHolder(View itemView) {
            super(itemView);
            mIvCircle = itemView.findViewById(R.id.iv_circle);
        }

        public void setData(int position, int passwordCount) {
            if (position < passwordCount) {
                mIvCircle.setVisibility(View.VISIBLE);
            } else {
                mIvCircle.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * The item count is fixed at six to match the password length, and only mPasswordCount varies.
     * The setter does not refresh the list, so callers call notifyDataSetChanged after it.
     */
    private class PasswordAdapter extends RecyclerView.Adapter<PasswordViewHolder> {

        private int mPasswordCount;

        public int getPasswordCount() {
            return mPasswordCount;
        }

        public void setPasswordCount(int passwordCount) {
            mPasswordCount = passwordCount;
        }

        @Override
        public PasswordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PasswordViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.itemview_password, null));
        }

        @Override
        public void onBindViewHolder(PasswordViewHolder holder, int position) {
            holder.setData(position, mPasswordCount);
        }

        @Override
        public int getItemCount() {
            return 6;
        }
    }

    /**
     * Receives the balance-payment server code, or 10 after an Alipay status treated as success.
     */
    public interface OnPayCompleteListener{
        void onPayComplete(int payCode);
    }
}
