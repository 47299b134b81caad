/*
 * Formats numbers to a fixed count of decimal digits with shared DecimalFormat instances. Each
 * instance uses half-even rounding and always prints at least one integer digit.
 */
package com.lib.jiabao_w.utils;

import java.text.DecimalFormat;

/**
 * 数字工具，例如自定义保留小数等
 */

public class NumberTool {

    private NumberTool() {
    }

    private static DecimalFormat df1 = new DecimalFormat(
            "0.0");  // 保留一位小数

    private static DecimalFormat df2 = new DecimalFormat(
            "0.00");  // 保留两位小数

    /**
     * With no decimal digits, 2.5 gives "2" and 3.5 gives "4", because ties round to the even
     * neighbour.
     */
    private static DecimalFormat df0 = new DecimalFormat(
            "0");  // 不保留小数

    public static String getNumberKeepOne(double num) {
        return df1.format(num);
    }    // 保留一位小数

    public static String getNumberKeepOne(String nums) throws NumberFormatException {
        // Parsing throws NumberFormatException for text that is not a number.
        return df1.format(Double.parseDouble(nums));
    }

    public static String getNumberCannotKeep(String nums) throws NumberFormatException {  // 0
        return df0.format(Double.parseDouble(nums));
    }

    public static String getNumberCannotKeep(double nums) throws NumberFormatException {  // 0
        return df0.format(nums);
    }
}
