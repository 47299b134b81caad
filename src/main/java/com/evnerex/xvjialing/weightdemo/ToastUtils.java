/*
 * Static helper that shows a message as a Toast of short duration.
 */
package com.evnerex.xvjialing.weightdemo;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private Toast mToast;

    public static void showToast(Context context, String msg) {
        Toast.makeText( context, msg, Toast.LENGTH_SHORT ).show();
    }

}
