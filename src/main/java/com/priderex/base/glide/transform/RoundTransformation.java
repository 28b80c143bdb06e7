/*
 * A Glide transformation that redraws the source into a new ARGB_8888 bitmap of the same size with
 * rounded corners. The corner radius is given in dp and converted to pixels once, at construction.
 */
package com.priderex.base.glide.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundTransformation extends BitmapTransformation {
    private float radius = 0f;

    public RoundTransformation(Context context, int dp) {
        super();
        // Uses the system display density, not the passed Context. For example, density 3.0 and 4
        // dp give 12 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    public RoundTransformation(Context context) {
        this(context, 4);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result keeps the source dimensions.
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Tries to reuse a pooled bitmap of the same size and config, and only allocates a new one
        // when the pool has none.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source's own pixels. The rectangle below matches the source size
        // exactly, so nothing is scaled.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Only the rounded rectangle is painted, so the corners outside it are not filled in by
        // the source.
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;

    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key combines the class name with the float radius text, for example the class name
        // followed by "12.0".
        messageDigest.update((RoundTransformation.class.getName() + radius).getBytes(CHARSET));
    }
}
