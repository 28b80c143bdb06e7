/*
 * Loads a URL into an ImageView through GlideHelper, using one drawable as both the loading and
 * the error image.
 */
package com.dorrodor.bpn.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.priderex.base.glide.GlideHelper;

/**
 * 描述：网络图片加载，加载中和失败时显示 placeholderRes
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView, @DrawableRes int placeholderRes) {
        // The same resource is given to placeholder and error, so a failed load leaves the
        // placeholder visible.
        GlideHelper.with(context)
                .loadString(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        // Forwards with placeholderRes set to 0.
        load(context, url, imageView, 0);
    }
}
