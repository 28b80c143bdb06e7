/*
 * Loads images into an ImageView through GlideHelper's builders in one of three looks: unchanged,
 * with rounded corners, or cropped to a circle. Each URL method uses the placeholder as both the
 * loading and the error image and fades the result in. An empty or null URL skips the network and
 * hands the placeholder resource to the matching resource method, which loads that local drawable
 * with the same look.
 */
package com.priderex.base.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class GlideImageLoader {
    /**
     * 默认图片加载
     */
    public static void loadImage(Context context, ImageView imageView, String imgUrl, int placeHolderResId) {
        // TextUtils.isEmpty is true for null as well as "", so both go to the local branch.
        if (!TextUtils.isEmpty(imgUrl)) {
            // Wrapping the URL in GlideUrl sends a fixed desktop-browser User-Agent header with
            // the HTTP request. The rounded and circle variants below pass the plain string, so
            // they send no such header.
            GlideUrl url = new GlideUrl(imgUrl, new LazyHeaders.Builder()
                    .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/72.0.3626.109 Safari/537.36")
                    .build());
            // placeHolderResId shows while loading and on failure. The view's current drawable may
            // be an earlier load's bitmap, which Glide releases when this request starts.
            GlideRequestBuilder<Drawable> request = GlideHelper.with(context)
                    .loadObject(url)
                    .error(placeHolderResId)
                    .placeholder(placeHolderResId)
                    .transition(new DrawableTransitionOptions().crossFade());
            request.into(imageView);
        } else {
            // 图片连接为空，直接加载本地的
            loadResourceImage(context, imageView, placeHolderResId, placeHolderResId);
        }
    }

    /**
     * 圆角图片加载
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String imgUrl, int placeHolderResId) {
        if (!TextUtils.isEmpty(imgUrl)) {
            // RoundedCorners takes its radius in pixels, so the corners are 20px on every screen
            // density.
            GlideRequestBuilder<Drawable> request = GlideHelper.with(context)
                    .loadString(imgUrl)
                    .error(placeHolderResId)
                    .placeholder(placeHolderResId)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .transform(new RoundedCorners(20));
            request.into(imageView);
        } else {
            // 图片连接为空，直接加载本地的
            loadRoundedResourceImage(context, imageView, placeHolderResId, placeHolderResId);
        }
    }

    /**
     * 变换图片加载
     */
    public static void loadTransformedImage(Context context, ImageView imageView, String imgUrl, int placeHolderResId) {
        if (!TextUtils.isEmpty(imgUrl)) {
            // CircleCrop crops to the largest centered circle and leaves the area outside it
            // transparent.
            GlideRequestBuilder<Drawable> request = GlideHelper.with(context)
                    .loadString(imgUrl)
                    .error(placeHolderResId)
                    .placeholder(placeHolderResId)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .transform(new CircleCrop());
            request.into(imageView);
        } else {
            // 图片连接为空，直接加载本地的
            loadTransformedResourceImage(context, imageView, placeHolderResId, placeHolderResId);
        }
    }

    /**
     * 默认资源图片加载
     */
    public static void loadResourceImage(Context context, ImageView imageView, int resId, int placeHolderResId) {
        // Resource loads set no error drawable and no cross-fade. When called from an empty-URL
        // branch, resId and placeHolderResId are the same drawable.
        GlideHelper.with(context)
                .loadResId(resId)
                .placeholder(placeHolderResId)
                .into(imageView);
    }

    /**
     * 圆角资源图片加载
     */
    public static void loadRoundedResourceImage(Context context, ImageView imageView, int resId, int placeHolderResId) {
        // Uses the same 20px radius as loadRoundedImage, so local fallbacks match remote images.
        GlideHelper.with(context)
                .loadResId(resId)
                .placeholder(placeHolderResId)
                .transform(new RoundedCorners(20))
                .into(imageView);
    }

    /**
     * 变换资源图片加载
     */
    public static void loadTransformedResourceImage(Context context, ImageView imageView, int resId, int placeHolderResId) {
        GlideHelper.with(context)
                .loadResId(resId)
                .placeholder(placeHolderResId)
                .transform(new CircleCrop())
                .into(imageView);
    }
}
