/*
 * Shows one customer's details and lets staff activate the account or start a waste-recovery
 * weighing for it. onCreate turns the String extra "user_account" into an int and closes the
 * screen if that fails. It takes either the text after "userid=" in two known link prefixes or the
 * whole text. initData then loads the customer from the server into the fields that the buttons
 * use. A successful activation triggers a reload, and a weighing result is forwarded with the
 * customer's details to the order screen.
 */
package com.lib.jiabao_w.view.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.CustomerUserInfoBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.common.Const;
import com.lib.jiabao_w.view.recovery.AddWasteWasteRecoveryActivity;
import com.lib.jiabao_w.view.recovery.WasteRecoveryOrderActivity;
import com.tencent.bugly.crashreport.CrashReport;

public class UserInfoActivity extends ToolBarActivity {


    @BindView(R.id.tv_customer_account)
    TextView mTvCustomerAccount;
    @BindView(R.id.tv_customer_name)
    TextView mTvCustomerName;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.ll_activated)
    LinearLayout mLlActivated;
    @BindView(R.id.btn_activation)
    Button mBtnActivation;
    @BindView(R.id.ll_not_activation)
    LinearLayout mLlNotActivation;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Callers put a String under this key, while the extra passed on to ActivationActivity uses
     * the same name with an int.
     */
    public static final String USER_ACCOUNT = "user_account";
    /**
     * Must stay distinct from Const.REQUEST_CODE_ACTIVATIONACTIVITY so that onActivityResult can
     * tell the two results apart.
     */
    private static final int REQUEST_CODE_WEIGH = 1;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;

    private int userAccount;
    /**
     * -1 means no customer has been loaded yet, and the waste-recovery button refuses to proceed
     * while it is -1.
     */
    private int mCustomerId = -1;
    private String mCustomerNickname;
    private String mCustomerPhone;
    private String mCustomerAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "用户信息");
        String accountText = getIntent().getStringExtra(USER_ACCOUNT);
        LogManager.getLogger().e("用户信息:%s",accountText);

        if(accountText.startsWith("http://www.recycle-app.example/resources/app/index.html?userid=") ||
                accountText.startsWith("www.recycle-app.example/resources/app.apk?userid=")){

            // If "userid=" is the last text, split drops the trailing empty piece, and
            // splitArray[1] throws ArrayIndexOutOfBoundsException, which closes the screen too.
            String[] splitArray = accountText.split("userid=");

            // For example, text ending in "userid=123" splits into two pieces and parses to 123,
            // while "userid=12&x=1" fails to parse and closes the screen.
            try {
                userAccount = Integer.parseInt(splitArray[1]);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                ToastTools.showToast("您扫描或输入的账号不存在，请重新输入");
                // finish() does not stop onCreate, so the return is needed to keep initData from
                // running without a valid account.
                finish();
                return;
            }
            LogManager.getLogger().e("旧版id:%s",userAccount);

            } else {
            try {
                // Any other text must be a plain integer within int range. For example, "00042"
                // parses to 42, while letters or an oversized number close the screen.
                userAccount = Integer.parseInt(accountText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastTools.showToast("您扫描或输入的账号不存在，请重新输入");
                finish();
                return;
            }
            LogManager.getLogger().e("新版id:%s",userAccount);
        }
        LogManager.getLogger().e("userAccount:%s",userAccount);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initData() {
        // Runs after onCreate and again after a successful activation, overwriting the cached
        // customer fields each time.
        RetrofitClient.setObservable(getNetApi().getCustomerInfo(userAccount)).subscribe(new ObserverForThisProject<CustomerUserInfoBean>(activity) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogManager.getLogger().e("获取顾客信息异常:%s",e);
            }

            @Override
            public void onNext(CustomerUserInfoBean value) {
                try {
                    LogManager.getLogger().e("CustomerUserInfoBean:%s",value);
                    int code = value.getCode();

                    if (code == 0) {
                        CustomerUserInfoBean.DataBean data = value.getData();
                        // These cached values feed customerIntent and the waste-recovery check in
                        // onClick.
                        mCustomerId = data.getId();
                        mCustomerNickname = data.getNickname();
                        mCustomerPhone = data.getPhone();
                        mCustomerAccount = data.getAccount();

                        int status = data.getStatus();
                        TextTool.setText(mTvBalance,data.getBalance()+"绿叶币");
                        TextTool.setText(mTvCustomerName,mCustomerNickname);
                        TextTool.setText(mTvPhoneNum,mCustomerPhone);
                        TextTool.setText(mTvCustomerAccount,mCustomerAccount);

                        // Status 1 shows the activated panel and 4 shows the not-activated panel
                        // with its activation button. Any other status leaves both panels as the
                        // layout defines them.
                        if(status == 1){
                            mLlActivated.setVisibility(View.VISIBLE);
                            mLlNotActivation.setVisibility(View.GONE);
                        } else if(status == 4){
                            mLlActivated.setVisibility(View.GONE);
                            mLlNotActivation.setVisibility(View.VISIBLE);
                        }
                    } else if (code == 1) {
                        // Code 1 means the account was not found, so the screen closes. Code 403
                        // goes to cookieExpired, and any other code changes nothing.
                        ToastTools.showToast("你扫描或者输入的账号不存在，请重新扫描");
                        finish();
                    } else if (code == 403) {
                        cookieExpired();
                    }
                } catch (Exception e) {
                    // Exceptions while reading the reply are sent to Bugly as caught exceptions
                    // and logged, and the screen stays as it was.
                    CrashReport.postCatchedException(e);
                    LogManager.getLogger().e("获取顾客信息异常:%s",e);
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.btn_activation, R.id.btn_waste_recovery})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_activation:
                Intent intent = new Intent(activity,ActivationActivity.class);
                intent.putExtra("user_account",userAccount);
                // The request code must match onActivityResult so that a successful activation
                // refreshes this screen.
                startActivityForResult(intent,Const.REQUEST_CODE_ACTIVATIONACTIVITY);
                break;
            case R.id.btn_waste_recovery:
                // Only the ID, nickname and account are required here, not the phone number.
                if(mCustomerId != -1 && mCustomerNickname != null&& mCustomerAccount != null){
                    startActivityForResult(customerIntent(AddWasteWasteRecoveryActivity.class), REQUEST_CODE_WEIGH);
                } else {
                    ToastTools.showToastError(19, "没有拿到顾客ID或者姓名、账号");
                }
                break;
        }
    }

    /**
     * 带上顾客信息,称重和确认订单都要用
     */
    private Intent customerIntent(Class<?> screen) {
        // Uses the cached values as they stand, so the phone extra may be null.
        Intent intent = new Intent(activity, screen);
        intent.putExtra("customer_ID",mCustomerId);
        intent.putExtra("customer_name",mCustomerNickname);
        intent.putExtra("customer_phone",mCustomerPhone);
        intent.putExtra("customer_account",mCustomerAccount);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful activation reloads the customer. A weighing result is forwarded
        // whenever it carries data, whatever its result code, and putExtras copies its extras onto
        // the customer intent, replacing any with the same keys.
        if(requestCode == Const.REQUEST_CODE_ACTIVATIONACTIVITY && resultCode == Activity.RESULT_OK){
            initData();
        } else if (requestCode == REQUEST_CODE_WEIGH && data != null) {
            //称重完成,确认订单
            startActivity(customerIntent(WasteRecoveryOrderActivity.class).putExtras(data));
        }
    }
}
