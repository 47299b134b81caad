/*
 * Formats timestamps given in seconds as text.
 */
package com.lib.jiabao_w.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeTools {
    private TimeTools() {
    }

    /**
     * 秒级时间戳转为日期字符串,如pattern为"yyyy.MM.dd HH:mm"
     */
    public static String secondStampToDate(long seconds, String pattern) {
        // Multiplies by 1000 to get the milliseconds that Date expects; the device's default time
        // zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }
}
