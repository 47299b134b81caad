/*
 * Validates mainland mobile numbers by pattern and opens the dialer with a number.
 */
package com.lib.jiabao_w.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 手机号工具类
 */
public class PhoneTool {
    private PhoneTool() {
    }

    /**
     * 中国大陆手机号:1开头的11位数字
     */
    public static boolean isPhoneLegal(String phone) {
        // matches requires the whole string to fit the pattern, so a second digit of 0 to 2, or
        // any extra character, fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
