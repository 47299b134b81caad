/*
 * Base Activity that stays registered with ActivityManger from onCreate to onDestroy, hands out
 * the shared NetAPI, and shows at most one loading dialog at a time. cookieExpired finishes every
 * registered Activity and opens LoginActivity.
 */
package com.lib.jiabao_w.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lib.jiabao_w.model.biz.retrofit.NetAPI;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.common.ActivityManger;
import com.lib.jiabao_w.view.common.LoadingDataDialogFragment;
import com.lib.jiabao_w.view.login.LoginActivity;

/**
 * Activity基类:登记到ActivityManger,提供网络接口和加载框
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate so that anonymous callbacks can pass the Activity without writing an
     * outer this.
     */
    protected BaseActivity activity;
    private LoadingDataDialogFragment mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ActivityManger.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManger.removeActivity(this);
        super.onDestroy();
    }

    public NetAPI getNetApi() {
        return RetrofitClient.sNetAPI;
    }

    public void showLoading() {
        // The null check keeps the dialog to a single instance, and the finishing check avoids
        // adding a fragment to an Activity that is closing.
        if (mLoadingDialog == null && !isFinishing()) {
            mLoadingDialog = new LoadingDataDialogFragment();
            // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws
            // after the state has been saved.
            getSupportFragmentManager().beginTransaction().add(mLoadingDialog, "loading").commitAllowingStateLoss();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) {
            getSupportFragmentManager().beginTransaction().remove(mLoadingDialog).commitAllowingStateLoss();
            mLoadingDialog = null;
        }
    }

    /**
     * 登录已过期:关闭所有界面,重新登录
     */
    public void cookieExpired() {
        ToastTools.showToast("登录已过期,请重新登录");
        ActivityManger.finishAll();
        startActivity(new Intent(this, LoginActivity.class));
    }
}
