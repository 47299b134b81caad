/*
 * Reports whether the app holds one permission. Before Android 6.0 the answer is always true. On
 * 6.0 and later, the app's own targetSdkVersion decides the method: Activity.checkSelfPermission
 * for targets of 23 or higher, and the support PermissionChecker for older targets.
 */
package com.lib.jiabao_w.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

/**
 * 权限检查
 */

public class PermissionTool {
    private PermissionTool() {
    }

    /**
     *
     * @param activity 当前Activtiy
     * @param permission 需要的权限
     * @return 是否已拿到该权限
     */
    public static boolean selfPermissionGranted(Activity activity, String permission) {
        // true is the answer on devices below 6.0, where no runtime check is made.
        boolean result = true;   // 默认返回true，可适配低于6.0的情况
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // 大于6.0才进行权限认证处理
            // 先确认当前主机下的应用安装包的目标版本
            int targetSdkVersion = 0;
            try {
                final PackageInfo info = activity.getPackageManager().getPackageInfo(
                        activity.getPackageName(), 0);
                targetSdkVersion = info.applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (targetSdkVersion >= Build.VERSION_CODES.M) { // 已针对SDK >= 23，用原生方法检查权限
                // Both paths compare against the granted constant, so any other result, including
                // denied, gives false.
                result = activity.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else { // 兼容SDK < 23
                result = PermissionChecker.checkSelfPermission(activity, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        }
        return result;
    }


}
