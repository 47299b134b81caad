/*
 * Converts dp values to pixels using the display density.
 */
package com.lib.jiabao_w.utils;

import android.content.Context;

/**
 * dp与px转换
 */
public class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 1.5 dp at density 3 gives 4.5
        // + 0.5, which becomes 5 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
