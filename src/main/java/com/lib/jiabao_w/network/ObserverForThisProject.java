/*
 * Generic RxJava observer that shows an activity's loading indicator while subscribed and hides it
 * on completion or error. onNext does nothing, so subclasses override it to use results.
 */
package com.lib.jiabao_w.network;

import com.lib.jiabao_w.RecoveryApplication;
import com.lib.jiabao_w.utils.NetworkTool;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.BaseActivity;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public abstract class ObserverForThisProject<T> implements Observer<T> {

    /**
     * Null when built without an activity, which skips all loading UI.
     */
    private BaseActivity mActivity;

    public ObserverForThisProject() {
    }

    public ObserverForThisProject(BaseActivity activity) {
        mActivity = activity;
    }


    @Override
    public void onSubscribe(Disposable d) {
        if (mActivity != null) {
            mActivity.showLoading();
        }
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        if (mActivity != null) {
            mActivity.dismissLoading();
        }
        // Connectivity is checked before the exception type, so a timeout while offline shows the
        // unavailable message. Only unclassified errors while online are wrapped in
        // InterfaceException and sent for crash reporting.
        if (!NetworkTool.isNetworkConnected(RecoveryApplication.getApplication())) {
            ToastTools.showToast("网络不可用");
        } else if (e instanceof SocketTimeoutException) {//超时
            ToastTools.showToast("网络超时,请检查你的网络");
        } else if (e instanceof ConnectException) {
            ToastTools.showToast("不能连接网络,请检查你的网络");
        } else {
            ToastTools.showToast("异常");
            CrashReport.postCatchedException(new InterfaceException(e));
        }

    }

    @Override
    public void onComplete() {
        if (mActivity != null) {
            mActivity.dismissLoading();
        }
    }
}
