/*
 * Blurs a bitmap with two box-blur passes: rows go from the pixel array into a temp array, then
 * columns go back. Each pass keeps a running per-channel sum over a window of 2r+1 pixels, with
 * edges clamped.
 */
package com.priderex.base.utils;

import android.graphics.Bitmap;

/**
 * 描述：图片模糊（横竖两遍的均值模糊）
 */
public class BlurUtils {

    /**
     * canReuseInBitmap 为 true 且 source 可写时直接改 source，否则在副本上模糊
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // The ARGB_8888 copy is made even when radius is below 1, so in that case the caller gets
        // an unblurred copy.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        boxBlur(pixels, temp, w, h, radius, true);
        boxBlur(temp, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        // The divisor is the window size: r = 2 averages 5 pixels and truncates, so a red sum of
        // 12 gives 2.
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int alpha = 0, red = 0, green = 0, blue = 0;
            // The window for position 0 is clamped below zero: with r = 2 it reads indices 0, 0,
            // 0, 1, 2.
            for (int k = -r; k <= r; k++) {
                int p = in[start + clamp(k, len) * step];
                alpha += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[start + i * step] = ((alpha / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
                // Slides the window one step by adding the pixel entering at i+r+1 and dropping
                // the one leaving at i-r, both clamped to the line.
                int add = in[start + clamp(i + r + 1, len) * step];
                int sub = in[start + clamp(i - r, len) * step];
                alpha += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                green += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                blue += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
