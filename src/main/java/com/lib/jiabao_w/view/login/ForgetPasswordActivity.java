/*
 * Resets a forgotten password using the phone number, a verification code requested from the
 * server, and a new password typed twice. All four text watchers recompute isComplete after each
 * edit, so the submit button is enabled only while the phone is legal, the code is non-empty and
 * both passwords pass PasswordTool.isValid. Tapping the countdown button checks the phone, starts
 * a 60-second countdown and requests a code. Tapping submit checks that the two trimmed passwords
 * match, then sends the phone, the code and the MD5 of the password. A reply code of 0 closes the
 * screen.
 */
package com.lib.jiabao_w.view.login;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.RegisterBean;
import com.lib.jiabao_w.model.bean.retrofit.VerificationCodeBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.ui.CountDownButton;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.MD5Tool;
import com.lib.jiabao_w.utils.PhoneTool;
import com.lib.jiabao_w.utils.TextWatcherAdapter;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.common.PasswordTool;

public class ForgetPasswordActivity extends ToolBarActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_repeat_password)
    EditText mEtRepeatPassword;
    @BindView(R.id.btn_find_password)
    Button mBtnFindPassword;
    @BindView(R.id.cdb_verification_code)
    CountDownButton mCdbVerificationCode;
    @BindView(R.id.til_phone_num)
    TextInputLayout mTilPhoneNum;
    @BindView(R.id.til_password)
    TextInputLayout mTilPassword;
    @BindView(R.id.til_repeat_password)
    TextInputLayout mTilRepeatPassword;
    /**
     * Written only by getVerificationCode when the reply code is 0; resetPassword reads the code
     * from the input field.
     */
    private String mVerificationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout; before this call they are null and the listener registration below would throw.
        ButterKnife.bind(this);
        setToolBar(mToolbar,"忘记密码");

        // Every field's watcher re-runs isComplete, so the button follows whichever field changed
        // last; for example, clearing the code disables the button even if every other field is
        // valid.
        mEtPhoneNum.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnFindPassword.setEnabled(isComplete());
            }
        });

        mEtVerificationCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnFindPassword.setEnabled(isComplete());
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnFindPassword.setEnabled(isComplete());

                // Runs on every keystroke, so the format error shows while a password is still
                // being typed and clears once it becomes valid.
                if (PasswordTool.isValid(s)){
                    mTilPassword.setErrorEnabled(false);
                }else {
                    mTilPassword.setErrorEnabled(true);
                    mTilPassword.setError("密码必须是6~12位的数字和字母");
                }
            }
        });
        mEtRepeatPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnFindPassword.setEnabled(isComplete());
                // The mismatch check runs only when the repeat text is itself valid; an invalid
                // repeat such as "abc" shows the format error instead of the mismatch error.
                if (PasswordTool.isValid(s)){
                    if (!isPasswordEqual()){
                        mTilRepeatPassword.setErrorEnabled(true);
                        mTilRepeatPassword.setError("两次输入密码不一致");
                    }else {
                        mTilRepeatPassword.setErrorEnabled(false);
                        mTilRepeatPassword.setErrorEnabled(false);
                    }
                }else {
                    mTilRepeatPassword.setErrorEnabled(true);
                    mTilRepeatPassword.setError("密码必须是6~12位的数字和字母");
                }
            }
        });
        // The phone is checked only when focus leaves the field, so a partly typed number is not
        // flagged; when focus returns, the error is cleared.
        mEtPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               if (!hasFocus){
                   boolean phoneLegal = PhoneTool.isPhoneLegal( mEtPhoneNum.getText().toString().trim());
                    if (!phoneLegal){
                        mTilPhoneNum.setError("手机号输入不正确");
                        mTilPhoneNum.setErrorEnabled(true);
                    }else {
                        mTilPhoneNum.setErrorEnabled(false);
                    }
                 }else {
                   mTilPhoneNum.setErrorEnabled(false);
               }
            }
        });

    }

    @OnClick({R.id.btn_find_password, R.id.cdb_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cdb_verification_code:
                String phone = mEtPhoneNum.getText().toString().trim();
                boolean phoneLegal = PhoneTool.isPhoneLegal(phone);
                if (!phoneLegal){
                    ToastTools.showToast("你输入的手机号不正确");
                    return;
                }
                // The countdown target is an absolute time, now plus 60000 ms (60 s). While it
                // runs, taps do nothing. It starts before the request, so the button stays locked
                // even if the request fails.
                if(!mCdbVerificationCode.isCountDown()){
                    mCdbVerificationCode.startCountDown(System.currentTimeMillis() + 60000);
                    getVerificationCode(phone);
                }
                break;
            case R.id.btn_find_password:
                String password = mEtPassword.getText().toString().trim();
                String repeatPassword = mEtRepeatPassword.getText().toString().trim();
                // isComplete does not compare the two passwords, so they are compared here; on a
                // mismatch a toast is shown and no request is sent.
                if(password.equals(repeatPassword)){
                    resetPassword();
                }else {
                    Toast.makeText(this,"两次输入密码不一致",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void resetPassword() {
        String phone = mEtPhoneNum.getText().toString().trim();
        String verificationCode = mEtVerificationCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        // Only the MD5Tool digest of the trimmed password is sent. onNext handles reply codes 0
        // and 1 only; any other code gives no visible feedback.
        RetrofitClient.setObservable(getNetApi().resetPassword(phone,verificationCode,MD5Tool.encryptionStr(password))).subscribe(new ObserverForThisProject<RegisterBean>(activity){
            @Override
            public void onNext(RegisterBean registerBean) {
                LogManager.getLogger().e("registerBean:%s", registerBean);
                if (registerBean.getCode() == 0){
                    ToastTools.showToast("找回密码成功");
                    finish();
                }else if ( registerBean.getCode() == 1){
                    ToastTools.showToast(registerBean.getMsg());
                }
            }
            @Override
            public void onError(Throwable e) {
                // The ObserverForThisProject error handling runs first, then the exception is
                // logged.
                super.onError(e);
                LogManager.getLogger().e("verificationCodeBean:%s", e);
            }
        });
    }

    /**
     * Checks format only and never checks that the passwords are equal; the enabled state depends
     * on all four fields at once.
     */
    public boolean isComplete(){
        String phone = mEtPhoneNum.getText().toString().trim();
        String verficationCode = mEtVerificationCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String repeatPassword = mEtRepeatPassword.getText().toString().trim();
        return  PhoneTool.isPhoneLegal(phone) && !TextUtils.isEmpty(verficationCode)  && PasswordTool.isValid(password) && PasswordTool.isValid(repeatPassword);
    }
    /**
     * Returns true when the first password is empty or both raw strings are equal, so an empty
     * first field never causes a mismatch error; "abc123" against "abc124" returns false.
     */
    public boolean isPasswordEqual()
    {
        String password = mEtPassword.getText().toString();
        String repeatPassword = mEtRepeatPassword.getText().toString();
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(password) || password.equals(repeatPassword)){
            return true;
        }
        return false;
    }

    private void getVerificationCode(String phone) {
        RetrofitClient.setObservable(getNetApi().getVerificationCode(phone)).subscribe(new ObserverForThisProject<VerificationCodeBean>(activity){

            @Override
            public void onNext(VerificationCodeBean verificationCodeBean) {
                LogManager.getLogger().e("verificationCodeBean:%s", verificationCodeBean);
                // Code 0 keeps the returned code in mVerificationCode; code 1 shows the server's
                // message in a toast.
                if (verificationCodeBean.getCode() == 0){
                    mVerificationCode = verificationCodeBean.getData().getCode();
                }else if ( verificationCodeBean.getCode() == 1){
                    ToastTools.showToast(verificationCodeBean.getMsg());
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogManager.getLogger().e("verificationCodeBean:%s", e);
            }
        });
    }
}
