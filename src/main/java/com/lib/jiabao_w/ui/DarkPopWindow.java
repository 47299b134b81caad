/*
 * Dims the host Activity window to alpha 0.7 while this popup is shown through showAtLocation, and
 * restores full opacity on dismiss.
 */
package com.lib.jiabao_w.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出时背景变暗的PopupWindow
 */
public class DarkPopWindow extends PopupWindow {
    private final Activity mActivity;

    public DarkPopWindow(Context context) {
        super(context);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setBackgroundAlpha(0.7f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    private void setBackgroundAlpha(float alpha) {
        // Alpha applies to the whole window, so everything in the Activity behind the popup fades.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
