/*
 * Stand-in for the fanwe zxing CaptureActivityHandler (not served): delivers each decoded code
 * (a ZXing Result sent as a message's obj) to the capture screen. With no camera there is no
 * preview to restart.
 */
package com.fanwe.zxing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

public class CaptureActivityHandler extends Handler {
    private final CaptureActivity activity;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.obj instanceof Result) {
            activity.handleDecode((Result) message.obj, null);
        }
    }

    public void restartPreviewAndDecode() {
    }
}
