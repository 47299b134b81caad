/*
 * Multiplies numbers through BigDecimal, building each float from its decimal string form. This
 * way 0.1f enters as exactly 0.1 instead of its binary value.
 */
package com.lib.jiabao_w.utils;

import java.math.BigDecimal;

/**
 * 高精度计算的工具类
 */

public class BigDecimalTool {
    private BigDecimalTool() {
    }

    // num1 * num2
    public static BigDecimal multiply(float num1, float num2) {
        BigDecimal ans1 = new BigDecimal(String.valueOf(num1));
        BigDecimal ans2 = new BigDecimal(String.valueOf(num2));
        // The scale of the product is the sum of the operand scales. For example, 1.5 * 2.0 gives
        // 3.00.
        return ans1.multiply(ans2);   // 相乘，返回BigDecimal类型
    }

    public static BigDecimal multiply(String num1, float num2) {
        // num1 must be a valid decimal string, or the constructor throws NumberFormatException.
        BigDecimal ans1 = new BigDecimal(num1);
        BigDecimal ans2 = new BigDecimal(String.valueOf(num2));
        return ans1.multiply(ans2);
    }
}
