/*
 * Writes a Bitmap as JPEG or copies a stream into a file, closing the streams with
 * try-with-resources.
 */
package com.lib.jiabao_w.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileTool {
    private FileTool() {
    }

    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting, but the compression is still lossy.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    public static void saveFile(InputStream in, File file) throws IOException {
        // The caller's stream is closed here too, so it must not be reused after this call.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
