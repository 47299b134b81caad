/*
 * Base RxJava observer for beans that carry a code and a message. When it is built with an
 * activity, it shows that activity's loading indicator on subscribe and hides it at the first
 * result or failure. Results are dispatched by code to onSucces or onCode1. Stream errors and
 * unreadable beans both end in onFail, which picks a toast from the exception type or the
 * connectivity state and reports any other error for crash tracking.
 */
package com.lib.jiabao_w.network;

import com.lib.jiabao_w.RecoveryApplication;
import com.lib.jiabao_w.model.bean.retrofit.BaseBean;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.NetworkTool;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.BaseActivity;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Observer基类
 *
 * @param <U> 序列化到的javabean类型
 */
public abstract class FinalObserver<U extends BaseBean> implements Observer<U> {
    /**
     * Null when the no-arg constructor is used, in which case no loading indicator is shown or
     * hidden.
     */
    private BaseActivity mActivity;

    public FinalObserver(BaseActivity activity) {
        mActivity = activity;
    }

    public FinalObserver() {

    }

    /**
     * 请求成功
     *
     * @param u 返回的实体对象
     */
    public abstract void onSucces(U u);

    @Override
    public void onSubscribe(Disposable disposable) {
        if (mActivity != null) {
            mActivity.showLoading();
        }
    }

    @Override
    public void onNext(U u) {
        if (mActivity != null) {
            mActivity.dismissLoading();
        }
        // An exception from getCode, onSucces or onCode1 is wrapped in a ParseException together
        // with the bean's text, so it reaches the generic branch of onFail instead of escaping the
        // observer.
        try {
            Integer code = u.getCode();
            // A bean without a code is treated as a failure, not as a success.
            if (code == null) {
                onFail(new ParseException("code为null, 数据是:" + u.toString()));
                return;
            }
            if (code == 0) {
                onSucces(u);
            } else if (code == 1) {
                onCode1(u);
            } else if (code == 403) {
            }
        } catch (Exception e) {
            onFail(new ParseException("异常:" + e + "\n数据是:" + u.toString()));
        }

    }

    /**
     * code为1时调用,默认弹出返回的提示信息
     *
     * @param u 返回的实体对象
     */
    public void onCode1(U u) {
        ToastTools.showToast(u.getMsg());
    }

    /**
     * 请求失败
     * 服务器异常/网络原因/
     *
     * @param e 失败原因
     */
    public void onFail(Throwable e) {
        onFail(e, true);
    }

    /**
     * Passing hasPromot as false suppresses only the generic toast; timeout, connect and offline
     * messages still appear. For example, an IOException while online is logged and reported, but
     * no toast is shown.
     */
    public void onFail(Throwable e, boolean hasPromot) {
        if (mActivity != null) {
            mActivity.dismissLoading();
        }
        if (e instanceof SocketTimeoutException) {//超时
            ToastTools.showToast("网络超时,请检查你的网络");
        } else if (e instanceof ConnectException) {
            ToastTools.showToast("不能连接网络,请检查你的网络");
        } else {
            boolean networkConnected = NetworkTool.isNetworkConnected(RecoveryApplication.getApplication());
            if (!networkConnected) {
                onNetNotConnected();
            } else {
                CrashReport.postCatchedException(e);
                LogManager.getLogger().e("异常:%s", e);
                if (hasPromot) {
                    ToastTools.showToast("异常");
                }
            }
        }


    }

    public void onNetNotConnected() {
        ToastTools.showToast("不能连接网络,请检查你的网络");
    }

    @Override
    public final void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public final void onComplete() {

    }

}
