/*
 * Lets staff activate a customer account by entering a name, a phone number and a password, then
 * sending them to the server. The account number arrives from the caller as an int extra
 * "user_account" and is only displayed. Three text watchers keep the submit button enabled only
 * while all three fields are non-blank. A code-0 reply sets RESULT_OK and closes the screen so the
 * caller can reload its data.
 */
package com.lib.jiabao_w.view.scan;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.ActivationUserBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.MD5Tool;
import com.lib.jiabao_w.utils.TextWatcherAdapter;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;

public class ActivationActivity extends ToolBarActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_customer_account)
    TextView mTvCustomerAccount;
    @BindView(R.id.et_customer_name)
    EditText mEtCustomerName;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_activation_user)
    Button mBtnActivationUser;
    /**
     * Customer account from the launching intent. It is -1 when the extra is missing and is sent
     * to the server as given.
     */
    private int userAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        ButterKnife.bind(this);
        setToolBar(mToolbar,"激活用户");

        userAccount = getIntent().getIntExtra("user_account",-1);

        mTvCustomerAccount.setText(userAccount+"");

        // Each watcher checks all three fields on every change, so clearing any one of them
        // disables the button again.
        mEtPhoneNum.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnActivationUser.setEnabled(isComplete());

            }
        });

        mEtCustomerName.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnActivationUser.setEnabled(isComplete());
            }
        });
        mEtPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnActivationUser.setEnabled(isComplete());
            }
        });
    }

    /**
     * True only when phone, name and password each still contain text after trimming. For example,
     * a password of three spaces trims to empty and returns false.
     */
    public boolean isComplete(){
        String phoneNum = mEtPhoneNum.getText().toString().trim();
        String customerName = mEtCustomerName.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        if(!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(customerName)&& !TextUtils.isEmpty(password)){
            return true;
        }else {
            return false;
        }
    }

    @OnClick(R.id.btn_activation_user)
    public void onViewClicked() {
        String phoneNum = mEtPhoneNum.getText().toString().trim();
        String customerName = mEtCustomerName.getText().toString().trim();
        // Unlike the other two fields, the password is not trimmed here, so surrounding spaces
        // stay in the value passed to MD5Tool.encryptionStr before sending.
        String password = mEtPassword.getText().toString();

        // The request pairs the account number with the name, the phone and the transformed
        // password, and the reply comes back through an ObserverForThisProject tied to this
        // activity.
        RetrofitClient.setObservable(getNetApi().activationUser(userAccount,customerName,phoneNum,MD5Tool.encryptionStr(password))).subscribe(new ObserverForThisProject<ActivationUserBean>(activity){

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastTools.showToastError(42, "激活异常:"+e.toString());
                LogManager.getLogger().e("激活异常:"+e.toString());
            }

            @Override
            public void onNext(ActivationUserBean value) {
                LogManager.getLogger().e("ActivationUserBean:%s",value);
                try {
                    int code = value.getCode();
                    // Code 0 reports success to the caller, which looks for RESULT_OK to refresh
                    // its customer data. Code 1 shows the server's message and keeps the form
                    // open, and any other code shows nothing.
                    if(code==0){
                        ToastTools.showToast("激活成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else if(code == 1){
                        ToastTools.showToast(value.getMsg());
                    }
                } catch (Exception e){
                e.printStackTrace();
                }
            }
        });
    }

}
