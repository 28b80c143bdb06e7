/*
 * Extends Glide's RequestManager so that the requests it creates are GlideRequestBuilder instances
 * and its stored defaults are GlideRequestOptions. Overriding as(...) routes Glide's own request
 * creation into asTyped. That is why the typed methods below can cast what the inherited asBitmap,
 * asGif, asDrawable, load, downloadOnly, download and asFile return. The option methods narrow the
 * return type of inherited setters that return this manager. setRequestOptions converts plain
 * options before they are stored as the defaults that later requests start from.
 */
package com.priderex.base.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Glide 加载管理类
 */

public class GlideRequestManager extends RequestManager {
    /**
     * The lifecycle lets Glide pause, resume and clear this manager's requests together with the
     * screen that owns it.
     */
    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull
            RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Builds the subclass builder from the shared Glide instance and context. The raw construction
     * leaves the type unchecked, so resourceClass must match ResourceType.
     */
    @NonNull
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> asTyped(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder(this.glide, this, resourceClass, this.context);
    }

    // 让父类创建的请求都是 GlideRequestBuilder，下面的强制转换依赖于此
    @NonNull
    @CheckResult
    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return asTyped(resourceClass);
    }

    /**
     * Merges requestOptions into the current defaults. Settings it does not carry keep their old
     * values, and only requests created after this call see the change.
     */
    @NonNull
    public synchronized GlideRequestManager applyRequestOptions(@NonNull RequestOptions requestOptions) {
        return (GlideRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * Throws away the current defaults and stores these instead. The call passes through
     * setRequestOptions below, so plain RequestOptions are converted first.
     */
    @NonNull
    public synchronized GlideRequestManager replaceRequestOptions(@NonNull RequestOptions requestOptions) {
        return (GlideRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * The listener is called for each request this manager creates afterwards, in addition to any
     * listener set on that request.
     */
    @NonNull
    public GlideRequestManager addListener(RequestListener<Object> requestListener) {
        return (GlideRequestManager) super.addDefaultRequestListener(requestListener);
    }

    /**
     * Decodes straight to a Bitmap, so an animated source yields a single still frame.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Bitmap> bitmapRequest() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    /**
     * Decodes only GIF data, so a source in another format makes the load fail.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<GifDrawable> gifRequest() {
        return (GlideRequestBuilder) super.asGif();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> drawableRequest() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
        // Each load method here builds a Drawable request and sets its model. Nothing runs until
        // into(...) is called. For a Bitmap model, Glide also skips the disk cache.
        return (GlideRequestBuilder) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadDrawable(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.load(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadUri(@Nullable Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadFile(@Nullable File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    /**
     * Takes an Integer rather than an int, so null is possible. Glide treats a null model as a
     * failed load and shows the fallback, error or placeholder drawable.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadResId(@DrawableRes @RawRes @Nullable Integer resId) {
        return (GlideRequestBuilder) super.load(resId);
    }

    @Deprecated
    @CheckResult
    public GlideRequestBuilder<Drawable> loadUrl(@Nullable URL url) {
        return (GlideRequestBuilder) super.load(url);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadBytes(@Nullable byte[] bytes) {
        return (GlideRequestBuilder) super.load(bytes);
    }

    /**
     * Accepts any model Glide has a loader for, such as the GlideUrl with headers that
     * GlideImageLoader passes.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadObject(@Nullable Object model) {
        return (GlideRequestBuilder) super.load(model);
    }

    /**
     * Fetches the source into the disk cache and yields the cached File without decoding an image.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<File> downloadOnlyRequest() {
        return (GlideRequestBuilder) super.downloadOnly();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<File> downloadRequest(@Nullable Object model) {
        return (GlideRequestBuilder) super.download(model);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<File> fileRequest() {
        return (GlideRequestBuilder) super.asFile();
    }

    /**
     * RequestManager calls this itself, including from its constructor with Glide's global
     * defaults, so this check keeps the stored defaults of the subtype. Plain options are merged
     * onto a fresh GlideRequestOptions, which carries their settings across, so the casts in
     * applyRequestOptions and in the builder keep holding.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions((new GlideRequestOptions()).withApply(toSet));
        }
    }
}
