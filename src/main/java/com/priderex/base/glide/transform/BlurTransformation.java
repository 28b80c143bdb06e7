/*
 * A Glide bitmap transformation that blurs each image with BlurUtils.blur at a fixed radius. The
 * radius feeds the disk cache key, equals and hashCode, so each radius gets its own cache entries.
 */
package com.priderex.base.glide.transform;

import android.graphics.Bitmap;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.priderex.base.utils.BlurUtils;

import java.security.MessageDigest;

/**
 * 描述： 图片模糊效果
 */

public class BlurTransformation extends BitmapTransformation {
    public static final int DEFAULT_BLUR_RADIUS = 15;
    /**
     * The sole constructor always overwrites this initial value.
     */
    private int blurRadius = DEFAULT_BLUR_RADIUS;
    /**
     * A fixed identifier mixed into the disk cache key. Changing it makes earlier cached blur
     * results unreachable.
     */
    private static final String ID = "com.priderex.base.glide.transform.a";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    public BlurTransformation(@IntRange(from = 0) int blurRadius) {
        super();
        this.blurRadius = blurRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is added as decimal text; for example, radius 15 adds the bytes of "15".
        messageDigest.update(String.valueOf(blurRadius).getBytes(Key.CHARSET));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the target size are not used, so the output size is whatever BlurUtils
        // returns.
        return BlurUtils.blur(toTransform, blurRadius, true);
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal exactly when their radii match.
        return o instanceof BlurTransformation && ((BlurTransformation) o).blurRadius == blurRadius;
    }

    @Override
    public int hashCode() {
        // Derived from ID and the radius, so instances that are equal also have equal hash codes.
        return ID.hashCode() + blurRadius * 31;
    }
}
