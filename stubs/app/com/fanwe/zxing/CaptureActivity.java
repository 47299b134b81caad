/*
 * Stand-in for the fanwe zxing CaptureActivity (a copied library module, not served). The
 * camera is not rebuilt: the screen shows the capture layout (res/layout/act_capture.xml, with
 * the title and bottom containers) and whoever plays the camera hands decoded codes to a
 * CaptureActivityHandler. A picture chosen from the album is decoded for real with ZXing.
 */
package com.fanwe.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;

public class CaptureActivity extends Activity {
    private static final int REQUEST_CODE_ALBUM = 0x2011;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("act_capture", "layout", getPackageName()));
    }

    /** Called with each decoded code. */
    public void handleDecode(Result result, Bitmap barcode) {
    }

    protected void selectImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_ALBUM || resultCode != RESULT_OK || data == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            handleDecode(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))), bitmap);
        } catch (IOException | NotFoundException | RuntimeException e) {
            handleDecode(new Result("", null, null, null), null);
        }
    }
}
