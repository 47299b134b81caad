/*
 * Shows short toasts on the application context. For errors it also logs the error and reports a
 * Bugly caught exception that carries the code and message.
 */
package com.lib.jiabao_w.utils;

import android.widget.Toast;

import com.lib.jiabao_w.RecoveryApplication;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Toast工具类,使用Application的Context
 */
public class ToastTools {
    private ToastTools() {
    }

    public static void showToast(String msg) {
        Toast.makeText(RecoveryApplication.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 弹出错误信息,并带错误码上报Bugly
     */
    public static void showToastError(int code, String msg) {
        showToast(msg);
        LogManager.getLogger().e("错误码%s:%s", code, msg);
        CrashReport.postCatchedException(new Exception("错误码" + code + ":" + msg));
    }

    public static void showToastError(int code, Exception e) {
        // Only the exception's message is shown and reported; its stack trace is not passed on.
        showToastError(code, e.getMessage());
    }
}
