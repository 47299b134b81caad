/*
 * Logs a user in by phone number and password, after first checking whether the installed build is
 * current. onCreate wires watchers that enable the login button through isComplete and show inline
 * errors, then calls checkVersion. If the server's version number is higher than the package
 * versionCode, a dialog that cannot be cancelled offers the update: declining calls
 * ActivityManger.finishAll, and confirming downloads the APK with progress and opens the
 * installer. If the build is current, checkCookieExist skips the form when stored cookies exist
 * and the stored status allows it. login clears cookies, sends the MD5 of the password, saves the
 * reply into UserInfoManger and routes by status.
 */
package com.lib.jiabao_w.view.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.GetVersionBean;
import com.lib.jiabao_w.model.bean.retrofit.LoginBean;
import com.lib.jiabao_w.model.biz.retrofit.CookieBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.network.progress.ProgressDownObserver;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.MD5Tool;
import com.lib.jiabao_w.utils.PhoneTool;
import com.lib.jiabao_w.utils.TextWatcherAdapter;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.BaseActivity;
import com.lib.jiabao_w.view.common.ActivityManger;
import com.lib.jiabao_w.view.common.Const;
import com.lib.jiabao_w.view.common.PasswordTool;
import com.lib.jiabao_w.view.common.UserInfoManger;
import com.lib.jiabao_w.view.main.MainActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_find_password)
    TextView mTvFindPassword;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.til_phone_num)
    TextInputLayout mTilPhoneNum;
    @BindView(R.id.til_password)
    TextInputLayout mTilPassword;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // Enabling is re-evaluated only when the new text is non-empty, so clearing the field
        // leaves the button in its previous state.
        mEtPhoneNum.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    setLoginBtnEnable();
                }
            }
        });
        // The phone is validated when focus leaves the field; gaining focus clears the error so it
        // does not stay while the user corrects the number.
        mEtPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String numText = mEtPhoneNum.getText().toString().trim();
                    boolean isSuce = PhoneTool.isPhoneLegal(numText);
                    if (!isSuce) {
                        mTilPhoneNum.setErrorEnabled(true);
                        mTilPhoneNum.setError("你输入的手机号不正确");
                    } else {
                        mTilPhoneNum.setErrorEnabled(false);
                    }
                } else {
                    mTilPhoneNum.setErrorEnabled(false);
                }
            }
        });
        // Each keystroke re-checks the password format, showing or clearing the 6-to-12
        // digits-and-letters error.
        mEtPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    setLoginBtnEnable();
                }
                if (PasswordTool.isValid(s)){
                    mTilPassword.setErrorEnabled(false);
                }else {
                    mTilPassword.setErrorEnabled(true);
                    mTilPassword.setError("密码必须是6~12位的数字和字母");
                }
            }
        });
        // On blur, only a length of 1 to 5 sets the "at least 6" error; an empty field keeps
        // whatever error state the text watcher last set.
        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTilPassword.setErrorEnabled(false);
                } else {
                    String password = mEtPassword.getText().toString().trim();
                    if (password.length() < 6 && password.length()>0) {
                        mTilPassword.setErrorEnabled(true);
                        mTilPassword.setError("密码至少6位");
                    }
                }
            }
        });

        // Auto-login is reached only from the "already current" branch of checkVersion, so if the
        // version request fails, the saved session is not used.
        checkVersion();
    }

    private void checkCookieExist() {
        // A new jar over the SharedPreferences persister reads cookies saved by earlier runs;
        // loadForRequest returns only those that apply to the login URL.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(activity));
        List<Cookie> cookies = cookieJar.loadForRequest(HttpUrl.parse("http://203.0.113.10/recycling/user/login"));
        if (!cookies.isEmpty()) {
            // The status comes from UserInfoManger, stored by an earlier login. Status 1 opens
            // MainActivity and finishes this screen. Status 6 opens UserReviewActivity and keeps
            // this screen underneath. Any other status stays here.
            int status = UserInfoManger.getInstance().getStatus();
            if (status == 1){
                startActivity(new Intent(activity,MainActivity.class));
                finish();
            }else if (status == 6){
                startActivity(new Intent(activity,UserReviewActivity.class));
            }
        }
    }

    private void checkVersion() {
        RetrofitClient.setObservable(getNetApi().getVersion())
                .subscribe(new ObserverForThisProject<GetVersionBean>(activity) {
                    @Override
                    public void onNext(GetVersionBean value) {
                        LogManager.getLogger().e("GetVersionBean:%s", value);
                        try {
                            String strVersion = value.getVersion();
                            // The server version must be an integer. For example, "12" against an
                            // installed versionCode of 11 prompts an update, while a non-numeric
                            // string throws and is passed to onError by the catch below.
                            int latestVersion = Integer.parseInt(strVersion);
                            LogManager.getLogger().e("latestVersion:%s", latestVersion);
                            PackageManager manager = getPackageManager();
                            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                            int versionCode = info.versionCode;
                            if (versionCode < latestVersion){
                                String patch = value.getPatch();
                                // An empty download path is reported through onError instead of
                                // opening a dialog with nothing to fetch.
                                if (TextUtils.isEmpty(patch)){
                                    onError(new Exception("下载地址为空"));
                                }else {
                                    showDialodDownload(patch);
                                }
                            }else {
                                checkCookieExist();//版本号最新的话检查cookie
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogManager.getLogger().e("onError, GetVersionBean:%s", e);
                    }
                });
    }

    /**
     * These fields are set by showDialodDownload and read from downloadAPK's progress callback, so
     * the dialog must exist before a download starts.
     */
    private AlertDialog alertDialog;
    private ProgressBar progressbar;
    private void showDialodDownload(final String url) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_check_version, null, false);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final LinearLayout lLDownload = (LinearLayout) view.findViewById(R.id.ll_download);
        final LinearLayout lLIsUpdate = (LinearLayout) view.findViewById(R.id.ll_is_update);
        // Declining does not continue to the cookie check: the dialog is dismissed and
        // ActivityManger.finishAll is called.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                ActivityManger.finishAll();

            }
        });

        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps the question panel for the progress panel inside the same dialog;
                // INVISIBLE keeps the hidden panel's space, so the dialog keeps its size.
                lLIsUpdate.setVisibility(View.INVISIBLE);
                lLDownload.setVisibility(View.VISIBLE);

                downloadAPK(url);

            }
        });
        // setCancelable(false) stops Back and outside touches from dismissing the dialog, so one
        // of its two buttons has to be chosen.
        alertDialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(false)
                .show();
    }

    private void downloadAPK(String url) {

        // Every download writes to the same fixed name in Const.APK_DIR, replacing any earlier
        // file.
        final File file = new File(Const.APK_DIR, "recovery.apk");

        RetrofitClient.download(url, new ProgressDownObserver( file) {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                // Converts bytes to a percentage in float math, so the result is not cut to 0 by
                // integer division; for example, 512 of 2048 gives 25.
                progressbar.setProgress((int) (100.0F * progress / total));
                if (done) {

                    alertDialog.dismiss();

                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Uri apkUri = null;

                    // From M onward the installer gets a FileProvider content URI with the
                    // authority packageName + ".provider" and a read grant; that authority must
                    // match a provider declared for the app. Older versions get a plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        apkUri = FileProvider.getUriForFile(activity, getPackageName() + ".provider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        apkUri = Uri.fromFile(file);
                    }

                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    startActivity(intent);

                    // This screen is finished once the installer has been launched.
                    finish();
                }
            }
        });
    }

    /**
     * 当按钮可用时返回true
     */
    public boolean isComplete() {
        // The empty check runs before isPhoneLegal, so a blank number fails immediately.
        String phone = mEtPhoneNum.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        return !TextUtils.isEmpty(phone) && PhoneTool.isPhoneLegal(phone) && PasswordTool.isValid(password);
    }

    /**
     * 设置按钮是否可用
     */
    public void setLoginBtnEnable() {
        mBtnLogin.setEnabled(isComplete());
    }

    /**
     * 是否设置透明状态栏
     *
     * @param on 状态栏是否透明   true:透明
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // OR sets only the translucent-status bit, and AND with its complement clears only that
        // bit, leaving the other window flags as they were; setAttributes then applies the changed
        // copy.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @OnClick({R.id.tv_register, R.id.tv_find_password, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login://登录按钮
                // The trimmed inputs are sent as they are; the only gate is the button's enabled
                // state from setLoginBtnEnable.
                String phoneNum = mEtPhoneNum.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                login(phoneNum, password);
                break;
            case R.id.tv_register://注册页面
                startActivity(new Intent(activity, RegisterActivity.class));
                break;
            case R.id.tv_find_password://忘记密码
                startActivity(new Intent(activity, ForgetPasswordActivity.class));
                break;
        }
    }

    private void login(final String phoneNum, final String password) {
        // Both persisted and session cookies are cleared before the request, so cookies from an
        // earlier account are not sent with this login.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(activity));
        cookieJar.clear();
        cookieJar.clearSession();
        RetrofitClient.setObservable(getNetApi().login(phoneNum, MD5Tool.encryptionStr(password))).subscribe(new ObserverForThisProject<LoginBean>(activity) {
            @Override
            public void onNext(LoginBean loginBean) {
                LogManager.getLogger().e("登录LoginBean:%s", loginBean);
                int code = loginBean.getCode();
                if (code == 0) {
                    LoginBean.DataBean bean = loginBean.getData();
                    int status = bean.getStatus();

                    // The reply data is copied into the UserInfoManger singleton; checkCookieExist
                    // later reads the status from here. phoneNum is the typed input, not a server
                    // field.
                    UserInfoManger instance = UserInfoManger.getInstance();
                    instance.setId(bean.getId());
                    instance.setStatus(status);
                    instance.setPayPasswordStatus(bean.getPay_password());
                    instance.setName(bean.getName());
                    instance.setRecoverPointName(bean.getStation_name());
                    instance.setRecoverPointAddress(bean.getRecycling_station_address());
                    instance.setAccount(bean.getAccount());
                    instance.setAvatarUrl(bean.getAvatar());
                    instance.setPhoneNum(phoneNum);
                    instance.setRecoveryPointId(bean.getStation_id());

                    //将userId传到bugly
                    String userId = instance.getId() + "";
                    // Tags crash reports with the user id, turned into a string by concatenating
                    // with "".
                    CrashReport.setUserId(userId);

                    String name = bean.getName();
                    if (null != name){
                        instance.setName(name);
                    }
                    // Status 1 opens MainActivity and finishes this screen; any other status opens
                    // UserReviewActivity and keeps this screen underneath.
                    if (status == 1) {
                        UserInfoManger.getInstance().setId(loginBean.getData().getId());
                        startActivity(new Intent(activity,MainActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(activity,UserReviewActivity.class));
                    }
                } else if (code == 1) {
                    // Code 1 shows the server message, or the fixed failure text when the message
                    // is null.
                    String msg = loginBean.getMsg();
                    if (null != msg) {
                        ToastTools.showToast(msg);
                    } else {
                        ToastTools.showToast("登录失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogManager.getLogger().e("登录onError:%s", e);
                e.printStackTrace();
            }
        });
    }

    private void testCookie() {
        RetrofitClient.setObservable(getNetApi().testCookie()).subscribe(new ObserverForThisProject<CookieBean>(activity) {
            @Override
            public void onNext(CookieBean cookieBean) {
                LogManager.getLogger().e("cookieBean:%s", cookieBean);
            }

            // This onError does not call super, so only logging and the stack trace happen for
            // this request.
            @Override
            public void onError(Throwable e) {
                LogManager.getLogger().e("cookieonError:%s", e);
                e.printStackTrace();
            }
        });
    }

    public void wechatpay(View view) {

    }

    public void alipay(View view) {

    }
}
