/*
 * Holds shared constants. APK_DIR is built once, when the interface is first initialized, from the
 * application's external downloads directory plus an apk subfolder, so the application instance
 * must exist by then.
 */
package com.lib.jiabao_w.view.common;

import android.os.Environment;

import com.lib.jiabao_w.RecoveryApplication;

import java.io.File;

public interface Const {
    public static final String RECOVERY_POINT_ID = "recovery_point_id";
    public static final int REQUEST_CODE_ACTIVATIONACTIVITY = 0x00;
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final int PAGE_NUMBER = 10;

    public static final String APK_DIR = RecoveryApplication.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            + File.separator + "apk";

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

}
