/*
 * A Glide bitmap transformation that circle-crops each image to the requested output size using
 * TransformationUtils.circleCrop. updateDiskCacheKey feeds Glide a fixed byte ID, so disk-cached
 * results of this transform are keyed apart from those of other transforms.
 */
package com.lib.jiabao_w.view.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide圆形图片
 */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Bytes of the fully qualified class name. The transform takes no parameters, so every
     * instance contributes the same cache key.
     */
    private static final byte[] ID = "com.lib.jiabao_w.view.common.GlideCircleTransform".getBytes();

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
