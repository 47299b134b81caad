/*
 * Sets a new payment password, or recovers it, for the logged-in user through an SMS code sent to
 * that user's stored phone number. onCreate reads and masks the number, then wires three text
 * watchers so the submit button follows whether the fields are filled. The countdown button
 * requests a code through sendVerificationCode. The submit button runs setPayPassword, which
 * checks the two password entries and sends the hashed password with the typed code. The screen
 * closes on success.
 */
package com.lib.jiabao_w.view.bill;

import android.os.Bundle;
import android.support.design.widget.CheckableImageButton;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.SetPayPasswordBean;
import com.lib.jiabao_w.model.bean.retrofit.VerificationCodeBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.ui.CountDownButton;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.MD5Tool;
import com.lib.jiabao_w.utils.TextWatcherAdapter;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.common.PasswordTool;
import com.lib.jiabao_w.view.common.UserInfoManger;

/**
 * 设置或者找回支付密码
 */

public class FindPayPasswordActivity extends ToolBarActivity {
    /**
     * Intent extra key: true selects the "设置" title, and false or missing selects the recovery
     * title; the rest of the flow is the same either way.
     */
    public static final String IS_SET_PASSWORD = "isSetPassword";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.cdb_verification_code)
    CountDownButton mCdbVerificationCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.cib_new_password)
    CheckableImageButton mCibNewPassword;
    @BindView(R.id.et_password_again)
    EditText mEtPasswordAgain;
    @BindView(R.id.cib_new_password_again)
    CheckableImageButton mCibNewPasswordAgain;
    @BindView(R.id.btn_find_password)
    Button mBtnFindPassword;

    /**
     * Phone number of the current user, read once in onCreate; both the masked hint and the code
     * request use it.
     */
    private String mPhoneNum;
    /**
     * Holds the code from a successful send-code response; what setPayPassword submits is the code
     * the user typed.
     */
    private String mVerificationCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);

        //根据页面显示不一样的标题，意味着不同的操作
        //activity复用
        boolean isSetPassword = getIntent().getBooleanExtra(IS_SET_PASSWORD, false);
        if (isSetPassword) {
            setToolBar(mToolbar, "设置支付密码");
        } else {
            setToolBar(mToolbar, "找回支付密码");
        }

        // The length check guards the substring calls below, because fewer than four characters
        // would make substring(length - 4) throw; instead the screen shows an error toast and
        // closes.
        mPhoneNum = UserInfoManger.getInstance().getPhoneNum();
        if (TextUtils.isEmpty(mPhoneNum) || mPhoneNum.length() < 4) {
            ToastTools.showToastError(8, "异常");
            finish();
            return;
        }
        // Masks the middle of the number, e.g. "12345678901" becomes "123***8901": the first three
        // characters, then the last four.
        mTvMsg.setText("短信验证，为" + mPhoneNum.substring(0, 3) + "***" + mPhoneNum.substring(mPhoneNum.length() - 4) + "找回支付密码");


        // Each of the three watchers re-runs isComplete on every edit, so the button reflects all
        // fields, not only the one that changed.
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
            }
        });
        mEtPasswordAgain.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnFindPassword.setEnabled(isComplete());
            }
        });
    }

    /**
     * True only when the code and both password fields are non-empty after trimming, so input of
     * only spaces counts as empty; format and match are checked later in setPayPassword.
     */
    public boolean isComplete() {
        String veriCode = mEtVerificationCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String passwordAgain = mEtPasswordAgain.getText().toString().trim();

        return !TextUtils.isEmpty(veriCode) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(passwordAgain);
    }


    @OnClick({R.id.cdb_verification_code, R.id.cib_new_password, R.id.cib_new_password_again, R.id.btn_find_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cdb_verification_code://验证码
                // Taps while a countdown is running are ignored, which limits code requests to one
                // per countdown.
                if (!mCdbVerificationCode.isCountDown()) {
                    mCdbVerificationCode.setTextString("重新发送");
                    // The countdown ends ten seconds from now, e.g. a tap at time T ms ends at T +
                    // 10000 ms.
                    long endTime = System.currentTimeMillis() + 10 * 1000;
                    mCdbVerificationCode.startCountDown(endTime);
                    sendVerificationCode();
                }
                break;
            case R.id.cib_new_password:
                // The checked state means "shown"; a tap inverts it, switching between plain
                // number input and number-password input.
                boolean showPassword = !mCibNewPassword.isChecked();
                if (showPassword) {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                }
                // After the input type changes, the cursor is moved to the end of the text; the
                // trimmed length is never longer than the text, so the index stays in range.
                int length = mEtPassword.getText().toString().trim().length();
                mEtPassword.setSelection(length);
                mCibNewPassword.setChecked(showPassword);
                break;
            case R.id.cib_new_password_again:
                // Same toggle as above, applied to the confirmation field.
                boolean showPasswordAgain = !mCibNewPasswordAgain.isChecked();
                if (showPasswordAgain) {
                    mEtPasswordAgain.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    mEtPasswordAgain.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                }
                int lengthAgain = mEtPasswordAgain.getText().toString().trim().length();
                mEtPasswordAgain.setSelection(lengthAgain);
                mCibNewPasswordAgain.setChecked(showPasswordAgain);
                break;
            //密码设置(找回)
            case R.id.btn_find_password:
                setPayPassword();
                break;
        }
    }

    //设置密码(找回)
    private void setPayPassword() {
        String veriCode = mEtVerificationCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String passwordConfirm = mEtPasswordAgain.getText().toString().trim();
        // Both entries must pass the PasswordTool format check before the equality check; either
        // failure shows a toast and sends nothing.
        if (!PasswordTool.isValid(password) || !PasswordTool.isValid(passwordConfirm)) {
            ToastTools.showToast("密码必须是6~12位的数字和字母");
            return;
        }
        if (!password.equals(passwordConfirm)) {
            ToastTools.showToast("两次输入密码不一致");
            return;
        }


        // Only the MD5Tool-hashed password is sent, together with the verification code as the
        // user typed it.
        RetrofitClient.setObservable(getNetApi().setPayPassword(MD5Tool.encryptionStr(password), veriCode))
                .subscribe(new ObserverForThisProject<SetPayPasswordBean>(activity) {
                    @Override
                    public void onNext(SetPayPasswordBean value) {
                        try {
                            LogManager.getLogger().e("SetPayPasswordBean:%s", value);
                            int code = value.getCode();
                            // On code 0 the new pay_password status from the response is stored
                            // and the screen closes; code 1 shows the server's message; any other
                            // code leaves the screen unchanged with no message.
                            if (code == 0) {
                                UserInfoManger.getInstance().setPayPasswordStatus(value.getData().getPay_password());
                                ToastTools.showToast("设置支付密码成功");
                                finish();
                            } else if (code == 1) {
                                ToastTools.showToast(value.getMsg());
                            }
                        } catch (Exception e) {
                            // A failure while reading the response, such as a null data object, is
                            // only printed, so the screen stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void sendVerificationCode() {

        RetrofitClient.setObservable(getNetApi().getVerificationCode(mPhoneNum))
                .subscribe(new ObserverForThisProject<VerificationCodeBean>(activity) {
                    @Override
                    public void onNext(VerificationCodeBean value) {
                        try {
                            LogManager.getLogger().e("VerificationCodeBean:%s", value);
                            int code = value.getCode();
                            // Keeps the returned code only on success; any other code leaves the
                            // earlier value in place.
                            if (code == 0) {
                                mVerificationCode = value.getData().getCode();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


    }
}
