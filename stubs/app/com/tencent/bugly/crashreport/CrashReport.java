/*
 * Stand-in for Tencent Bugly's CrashReport. The served SDK loads Android-only native code and
 * reports to its cloud over the internet at start-up, which is not reached here; this one only
 * writes what would be reported to the log.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    private CrashReport() {
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public void setAppChannel(String channel) {
            Log.i(TAG, "channel: " + channel);
        }
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void postCatchedException(Throwable e) {
        Log.w(TAG, "caught exception", e);
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "user: " + userId);
    }
}
