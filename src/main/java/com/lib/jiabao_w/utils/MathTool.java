/*
 * Converts numbers to int by rounding down.
 */
package com.lib.jiabao_w.utils;

/**
 * 自定义Math工具类
 */

public class MathTool {
    private MathTool() {
    }

    // 向下取整
    public static int floor(String num) throws NumberFormatException {
        double numberDouble = Double.parseDouble(num);
        // Rounding goes toward negative infinity, so "-1.5" gives -2. Values outside the int range
        // are clamped by the cast.
        return (int) Math.floor(numberDouble);
    }

    public static int floor(float num) throws NumberFormatException {
        // A float is widened to double before flooring. For example, 2.9f gives 2.
        return (int) Math.floor(num);
    }
}
