/*
 * Singleton that logs errors under one fixed tag.
 */
package com.lib.jiabao_w.utils;

import android.util.Log;

/**
 * 日志工具类,格式同String.format
 */
public class LogManager {
    private static final String TAG = "jiabao_w";
    private static final LogManager sLogger = new LogManager();

    private LogManager() {
    }

    public static LogManager getLogger() {
        return sLogger;
    }

    public void e(String format, Object... args) {
        // With no args the text is logged as is, so a message containing % is not parsed as a
        // format string.
        Log.e(TAG, args.length == 0 ? format : String.format(format, args));
    }
}
