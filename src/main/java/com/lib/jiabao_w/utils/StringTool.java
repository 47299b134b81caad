/*
 * Holds a digits-only check for strings.
 */
package com.lib.jiabao_w.utils;

/**
 * 字符串工具类
 */
public class StringTool {
    private StringTool() {
    }

    /**
     * 是否全是数字,空字符串也算
     */
    public static boolean isNumeric(String str) {
        // A null argument throws NullPointerException; without flags \d accepts only ASCII 0-9, so
        // "12a" returns false.
        return str.matches("\\d*");
    }
}
