/*
 * Sets TextView text with fallbacks. A null or empty CharSequence, or a null Double, becomes empty
 * text or a supplied default. A non-null Double is shown in its Double.toString form. isEmpty
 * reports whether any of its arguments is null or empty.
 */
package com.lib.jiabao_w.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * TextView的setText()前，判断数据是否符合标准(是否为Null等情况)。
 */

public class TextTool {
    private TextTool() {
    }
    public static void setText(TextView tv, CharSequence text) {
        // TextUtils.isEmpty is true for both null and zero-length text.
        if (TextUtils.isEmpty(text)) {
            tv.setText("");
        } else {
            tv.setText(text);
        }
    }

    public static void setText(TextView tv, Double text) {
        if (text == null) {
            tv.setText("");
        } else {
            // String concatenation uses Double.toString, so 3.0 shows as "3.0" and 10000000.0
            // shows as "1.0E7".
            tv.setText("" + text);
        }
    }

    public static void setText(TextView tv, CharSequence text, CharSequence defaultText) {
        if (TextUtils.isEmpty(text)) {
            tv.setText(defaultText);
        } else {
            tv.setText(text);
        }
    }

    public static void setText(TextView tv, Double text, CharSequence defaultText) {
        if (text == null) {
            tv.setText(defaultText);
        } else {
            tv.setText("" + text);
        }
    }

    /**
     * With no arguments the loop does not run, and the result is false.
     */
    public static boolean isEmpty(CharSequence... cSs) {
        boolean flag = false;
        for (CharSequence cS : cSs) {
            if (TextUtils.isEmpty(cS)) {
                // 有为空的则返回true
                flag = true;
                break;
            }
        }
        return flag;
    }
}
