/*
 * Formats numbers with exactly one decimal digit and at least one integer digit, using one shared
 * DecimalFormat with its default half-even rounding. For example, 2.25 gives "2.2" and .5 gives
 * "0.5".
 */
package com.lib.jiabao_w.utils;

import java.text.DecimalFormat;

/**
 * 自定义的DecimalFormat工具类
 */

public class DecimalFormatTool {

    private DecimalFormatTool() {
    }

    private static DecimalFormat df = new DecimalFormat(
            "#0.0");

    public static String decimalFormatOne(double num) {
        return df.format(num);
    }

    public static String decimalFormatOne(String num) throws NumberFormatException {
        // A non-numeric string throws NumberFormatException, and a null string throws
        // NullPointerException.
        return df.format(Double.valueOf(num));
    }
}
