/*
 * Collects a phone number, an SMS verification code and a password entered twice, and shows inline
 * errors on the phone and password fields as the user types or leaves a field. The register button
 * stays enabled only while isComplete holds, and the four text watchers keep that state current.
 * The code button checks the phone, starts a 60-second countdown and requests a code. The register
 * button compares the two passwords and then calls register. On a response code of 0, register
 * stores the returned user id and status 8 in the UserInfoManger singleton, tags crash reports
 * with the id, closes this screen and opens UserReviewActivity.
 */
package com.lib.jiabao_w.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.lib.jiabao_w.view.common.UserInfoManger;
import com.lib.jiabao_w.view.setting.UserAgreementActivity;
import com.tencent.bugly.crashreport.CrashReport;

public class RegisterActivity extends ToolBarActivity {

    @BindView(R.id.activity_register)
    LinearLayout mActivityRegister;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_user_aggreement)
    TextView mTvUserAggreement;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.til_phone_num)
    TextInputLayout mTilPhoneNum;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.til_password)
    TextInputLayout mTilPassword;
    @BindView(R.id.et_repeat_password)
    EditText mEtRepeatPassword;
    @BindView(R.id.til_repeat_password)
    TextInputLayout mTilRepeatPassword;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.cdb_verification_code)
    CountDownButton mCdbVerificationCode;
    /**
     * Set from the server reply in getVerificationCode when the reply code is 0; register sends
     * the code typed into mEtVerificationCode, not this field.
     */
    private String mVerificationCode;//验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        setToolBar(mToolbar,"注册");

        // Every watcher recomputes isComplete on each edit, so typing in any one field re-checks
        // all four fields together.
        mEtPhoneNum.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnRegister.setEnabled(isComplete());
            }
        });

        mEtVerificationCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnRegister.setEnabled(isComplete());
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnRegister.setEnabled(isComplete());
                // The format error appears as soon as the text fails PasswordTool.isValid, even
                // while the user is still typing, and disappears once the text passes.
                if(PasswordTool.isValid(s)){
                    mTilPassword.setErrorEnabled(false);
                }else{
                    mTilPassword.setErrorEnabled(true);
                    mTilPassword.setError("密码必须是6~12位的数字和字母");
                }
            }
        });

        mEtRepeatPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnRegister.setEnabled(isComplete());
                // The repeat field checks its own format first and compares against the first
                // field only when that format is valid; for example "abc123" against "abc124"
                // shows the mismatch error. A match also clears the first field's error.
                if(PasswordTool.isValid(s)){
                    if(!isPasswordEqual()){
                        mTilRepeatPassword.setErrorEnabled(true);
                        mTilRepeatPassword.setError("两次输入密码不一致");
                    }else {
                        mTilPassword.setErrorEnabled(false);
                        mTilRepeatPassword.setErrorEnabled(false);
                    }
                }else {
                    mTilRepeatPassword.setErrorEnabled(true);
                    mTilRepeatPassword.setError("密码必须是6~12位的数字和字母");
                }
            }
        });

        // The phone number is validated only when the field loses focus; regaining focus hides the
        // error while the user retypes.
        mEtPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    // 此处为失去焦点时的处理内容

                    if(!PhoneTool.isPhoneLegal(mEtPhoneNum.getText().toString().trim())){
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

    /**
     * Both passwords must pass PasswordTool.isValid on their own, but they need not match here;
     * equality is checked later, in onClick, before register runs.
     */
    public boolean isComplete(){

        String phone = mEtPhoneNum.getText().toString().trim();
        String verficationCode = mEtVerificationCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String repeatPassword = mEtRepeatPassword.getText().toString().trim();

        return PhoneTool.isPhoneLegal(phone) && !TextUtils.isEmpty(verficationCode) &&
                PasswordTool.isValid(password) && PasswordTool.isValid(repeatPassword);
    }

    /**
     * Compares the untrimmed text, unlike the click handler, which trims. It returns true whenever
     * the first password is empty, so no mismatch error shows until that field has text.
     */
    public boolean isPasswordEqual(){
        String password = mEtPassword.getText().toString();
        String repeatPassword = mEtRepeatPassword.getText().toString();

        return TextUtils.isEmpty(password) || TextUtils.isEmpty(password) || password.equals(repeatPassword);
    }

    /**
     * ButterKnife sends clicks on all three views to this one handler, which dispatches on the
     * view id.
     */
    @OnClick({R.id.btn_register, R.id.cdb_verification_code, R.id.tv_user_aggreement})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cdb_verification_code:
                //获取验证码
                String phone = mEtPhoneNum.getText().toString().trim();
                if(!PhoneTool.isPhoneLegal(phone)){
                    ToastTools.showToast("你输入的手机号不正确");
                }else{
                    // While a countdown is running, further taps send no request. The deadline is
                    // absolute: tapping at time t counts down until t + 60000 ms. The countdown
                    // starts before the request, so it keeps running even if sending fails.
                    if(!mCdbVerificationCode.isCountDown()){
                        mCdbVerificationCode.startCountDown(System.currentTimeMillis() + 60 *1000);
                        getVerificationCode(phone);
                    }
                }
                break;
            case R.id.tv_user_aggreement:
                //用户隐私协议
                startActivity(new Intent(activity, UserAgreementActivity.class));
                break;
            case R.id.btn_register:
                //注册账号
                String password = mEtPassword.getText().toString().trim();
                String repeatPassword = mEtRepeatPassword.getText().toString().trim();
                // Compares the trimmed passwords. Their format is not checked again here, because
                // the button is enabled only while isComplete holds.
                if(password.equals(repeatPassword)) {
                    register();
                }else{
                    Toast.makeText(this,"两次输入密码不一致",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Reads the phone, code and password again at send time and posts them. The password is passed
     * through MD5Tool.encryptionStr first, so the plain text is never sent by this method.
     */
    private void register() {

        String phone = mEtPhoneNum.getText().toString().trim();
        String verificationCode = mEtVerificationCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();

        RetrofitClient.setObservable(getNetApi().register(phone,verificationCode, MD5Tool.encryptionStr(password)))
                .subscribe(new ObserverForThisProject<RegisterBean>(activity){

                    @Override
                    public void onNext(RegisterBean registerBean) {
                        LogManager.getLogger().e("registerBean:%s",registerBean);
                        // Code 0 is success and code 1 shows the server's message; any other code
                        // only reaches the log.
                        if(registerBean.getCode() == 0){
                            //注册成功
                            UserInfoManger userInfoManger = UserInfoManger.getInstance();
                            // The local status is set to 8 and the id is taken from the response
                            // data. UserReviewActivity reads both from the singleton.
                            userInfoManger.setStatus(8);
                            userInfoManger.setId(registerBean.getData().getId());
                            CrashReport.setUserId(""+userInfoManger.getId());//bugly统计记录用户id

                            // Finishing before starting the review screen removes registration
                            // from the back stack, so pressing back there does not return here.
                            finish();
                            startActivity(new Intent(RegisterActivity.this.activity,UserReviewActivity.class));//进入用户审核界面
                        }else if(registerBean.getCode() == 1){
                            //注册失败
                            ToastTools.showToast(registerBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first; then a toast shows the
                        // exception text.
                        super.onError(e);
                        ToastTools.showToastError(33,"注册失败，信息：" + e.toString());
                        LogManager.getLogger().e("verificationCodeBean:%s",e);
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode(String phone) {

        // On a network error nothing is shown to the user, only logged, and the 60-second
        // countdown started in onClick keeps running.
        RetrofitClient.setObservable(getNetApi().getVerificationCode(phone))
                .subscribe(new ObserverForThisProject<VerificationCodeBean>(activity){

                    @Override
                    public void onNext(VerificationCodeBean verificationCodeBean) {
                        LogManager.getLogger().e("verificationCodeBean:%s",verificationCodeBean);
                        if(verificationCodeBean.getCode() == 0){
                            //发送验证码成功
                            mVerificationCode = verificationCodeBean.getData().getCode();
                        }else if(verificationCodeBean.getCode() == 1){
                            //发送验证码失败
                            ToastTools.showToast(verificationCodeBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogManager.getLogger().e("verificationCodeBean:%s",e);
                    }
                });
    }
}
