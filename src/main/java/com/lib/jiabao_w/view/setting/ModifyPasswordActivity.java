/*
 * Changes the account password. Three watchers, one per field, re-run isComplete on every edit, so
 * the button is enabled only while all three fields hold text. A tap checks the new password and
 * its confirmation with PasswordTool and then for equality. It then passes the old and new
 * passwords through MD5Tool.encryptionStr and sends them. Code 0 closes the screen.
 */
package com.lib.jiabao_w.view.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.ModifyAccountPasswordBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.MD5Tool;
import com.lib.jiabao_w.utils.TextWatcherAdapter;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.common.PasswordTool;

public class ModifyPasswordActivity extends ToolBarActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_old_password)
    EditText mEtOldPassword;
    @BindView(R.id.et_new_password)
    EditText mEtNewPassword;
    @BindView(R.id.et_new_password_confirm)
    EditText mEtNewPasswordConfirm;
    @BindView(R.id.btn_modity_password)
    Button mBtnModityPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "修改密码");

        // Each of the three watchers does the same thing, because the button state depends on all
        // fields at once.
        mEtOldPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnModityPassword.setEnabled(isComplete());
            }
        });
        mEtNewPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnModityPassword.setEnabled(isComplete());
            }
        });
        mEtNewPasswordConfirm.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnModityPassword.setEnabled(isComplete());
            }
        });

    }

    /**
     * The old password is checked untrimmed but the new ones are trimmed. So a new password of
     * only spaces counts as empty, while an old one of only spaces does not.
     */
    public boolean isComplete() {
        String oldPassword = mEtOldPassword.getText().toString();
        String newPassword = mEtNewPassword.getText().toString().trim();
        String newPasswordConfirm = mEtNewPasswordConfirm.getText().toString().trim();
        return !(TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPasswordConfirm));
    }

    @OnClick(R.id.btn_modity_password)
    public void onViewClicked() {
        // All three values are trimmed before they are used below.
        String oldPassword = mEtOldPassword.getText().toString().trim();
        String newPassword = mEtNewPassword.getText().toString().trim();
        String newPasswordConfirm = mEtNewPasswordConfirm.getText().toString().trim();

        // Both entries are validated before they are compared. When either one fails, the format
        // message is shown even if the two also differ.
        if (!PasswordTool.isValid(newPassword) || !PasswordTool.isValid(newPasswordConfirm)) {
            ToastTools.showToast("密码必须是6~12位的数字和字母");
            return;
        }
        // Equality is checked on the trimmed values, e.g. "abc123 " and "abc123" count as the
        // same.
        if (!newPassword.equals(newPasswordConfirm)) {
            ToastTools.showToast("两次输入密码不一致");
            return;
        }

        // Only the old and new passwords go to the server; the confirmation is used only locally.
        RetrofitClient.setObservable(getNetApi().modifyAccountPassword(MD5Tool.encryptionStr(oldPassword), MD5Tool.encryptionStr(newPassword)))
                .subscribe(new ObserverForThisProject<ModifyAccountPasswordBean>(activity) {
                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first; then the error is logged and shown in a
                        // toast together with the exception text.
                        super.onError(e);
                        LogManager.getLogger().e("修改账号密码异常::%s", e);
                        ToastTools.showToastError(39, "修改账号密码异常:" + e);
                    }

                    @Override
                    public void onNext(ModifyAccountPasswordBean value) {
                        try {
                            LogManager.getLogger().e("ModifyPayPasswordBean:%s", value);
                            int code = value.getCode();
                            // Code 0 shows success and closes the screen. Code 1 shows the
                            // wrong-password or length message. Any other code shows nothing.
                            if (code == 0) {
                                ToastTools.showToast("密码修改成功");
                                finish();
                            } else if (code == 1) {
                                ToastTools.showToast("原密码不正确或者密码长度超过限制");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
