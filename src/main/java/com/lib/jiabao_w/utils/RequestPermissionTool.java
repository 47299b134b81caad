/*
 * Requests a set of permissions one at a time, in array order, using each permission's index as
 * its request code. requestPermission first checks all of them and calls onAgree at once if every
 * one is held; otherwise it starts asking at index 0. The host activity must pass each
 * onRequestPermissionsResult request code to getResult. On a grant, getResult moves to the next
 * index, or calls onAgree after the last one. On the first denial, it calls onRefuse. The array,
 * callback and current index are kept between these calls, so one instance handles one request
 * sequence at a time.
 */
package com.lib.jiabao_w.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

/**
 * 申请多个权限的工具类
 */

public class RequestPermissionTool {

    private Activity mActivity;

    private RequestPermissionCallback mRequestPermissionCallback;

    private String[] permissions;

    /**
     * This is also the index into permissions of the permission currently being requested.
     */
    private int code;   //  申请哪个权限的requestcode

    public interface RequestPermissionCallback {
        void onAgree();

        void onRefuse();
    }

    public RequestPermissionTool(Activity activity) {
        this.mActivity = activity;
    }

    public void requestPermission(String[] permissions, RequestPermissionCallback requestPermissionCallback) {
        this.permissions = permissions;
        this.mRequestPermissionCallback = requestPermissionCallback;
        // An empty array skips the loop, so onAgree is called right away.
        boolean isGetAllPermission = true;
        for (String per : permissions) {
            if (!isPermissionGranted(mActivity, per)) {  // 发现有一个没拿到权限就停止循环
                isGetAllPermission = false;
                break;
            }
        }

        // 有这全部的权限，调用onAgree
        if (isGetAllPermission) {
            mRequestPermissionCallback.onAgree();
        } else {  //只要有一个权限没通过，就需要申请
            // Requests restart at index 0 even for permissions already held; the system answers
            // those as granted, and getResult moves past them.
            code = 0;  // 先从0号的开始申. 长度为n的权限，索引为0到n-1
            // Below 6.0, isPermissionGranted always returns true, so this branch is reached only
            // on 6.0 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mActivity.requestPermissions(new String[]{permissions[code]}, code);
            }
        }

    }


    // 需在调用公共Activity的onRequestPermissionsResult方法中调用，而onRequestPermissionsResult在系统回调dialog的选择后才调用
    public void getResult(int requestCode) {

        // Request codes from other requests are ignored. The decision comes from the current grant
        // state, not from the result arrays.
        if (requestCode == code) {  // 接受到本次申请权限的回调
            if (isPermissionGranted(mActivity, permissions[code])) {  // 刚刚申请的权限系统允许了
                // For example, with three permissions the codes are 0, 1 and 2, and onAgree
                // follows the grant for code 2.
                if (code == permissions.length - 1) {  // code已经是索引的最大值
                    mRequestPermissionCallback.onAgree();   // 最后一个权限系统也允许了，那么全部权限就完成了
                } else { // 否则，继续申请下一个权限
                    code++;  // 顺序申请下一个权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mActivity.requestPermissions(new String[]{permissions[code]}, code);
                    }
                }
            } else {  //  刚刚申请的权限系统没允许
                // The sequence stops here; calling requestPermission again starts over from index
                // 0.
                mRequestPermissionCallback.onRefuse();   // 调用onRefuse()后，申请全部权限就卡这里了，需要再次进行申请
            }
        }
    }

    //检查某个单独的权限
    public static boolean isPermissionGranted(Activity activity, String permission) {
        boolean result = true;   // 默认返回true，可适配低于6.0的情况
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //确认当前主机下的应用安装包的目标版本
            int targetSdkVersion = 0;
            try {
                final PackageInfo info = activity.getPackageManager().getPackageInfo(
                        activity.getPackageName(), 0);
                targetSdkVersion = info.applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (targetSdkVersion >= Build.VERSION_CODES.M) { //已针对SDK >= 23，用原生方法检查权限
                result = activity.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {//兼容SDK < 23
                result = PermissionChecker.checkSelfPermission(activity, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        }
        return result;
    }
}
