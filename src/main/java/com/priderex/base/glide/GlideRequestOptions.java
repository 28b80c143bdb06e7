/*
 * Holds Glide request settings in a subtype whose setters return the subtype, so calls can chain
 * without casts. Each static ...Of method builds a fresh instance and applies one with... setter
 * to it. The static ...Options methods instead build one instance on their first call, make it
 * auto-cloning, and return that same instance from then on. Each with... setter forwards to the
 * matching RequestOptions method and casts the result. The cast holds because that method returns
 * either this object or a clone of it, and a clone keeps the runtime class. GlideRequestManager
 * relies on this type for its stored defaults.
 */
package com.priderex.base.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * glide 请求选项封装
 */

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    /**
     * This field and the five below each cache the preset built by the static method of the same
     * name. Each stays null until that method's first call.
     */
    private static GlideRequestOptions fitCenterOptions;

    private static GlideRequestOptions centerInsideOptions;

    private static GlideRequestOptions centerCropOptions;

    private static GlideRequestOptions circleCropOptions;

    private static GlideRequestOptions dontTransformOptions;

    private static GlideRequestOptions dontAnimateOptions;

    /**
     * The multiplier scales the target size: 0.5 on a 400x300 view asks for a 200x150 decode. The
     * annotation limits it to 0 through 1.
     */
    @NonNull
    @CheckResult
    public static GlideRequestOptions sizeMultiplierOf(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        return (new GlideRequestOptions()).withSizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (new GlideRequestOptions()).withDiskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions priorityOf(@NonNull Priority priority) {
        return (new GlideRequestOptions()).withPriority(priority);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions placeholderOf(@Nullable Drawable drawable) {
        return (new GlideRequestOptions()).withPlaceholder(drawable);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions placeholderResOf(@DrawableRes int resId) {
        return (new GlideRequestOptions()).withPlaceholderRes(resId);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions errorOf(@Nullable Drawable drawable) {
        return (new GlideRequestOptions()).withError(drawable);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions errorResOf(@DrawableRes int resId) {
        return (new GlideRequestOptions()).withErrorRes(resId);
    }

    /**
     * With true, the load neither reads its result from the in-memory cache nor stores it there.
     */
    @NonNull
    @CheckResult
    public static GlideRequestOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return (new GlideRequestOptions()).withSkipMemoryCache(skipMemoryCache);
    }

    /**
     * Fixes the decode size in pixels, whatever size the target view has.
     */
    @NonNull
    @CheckResult
    public static GlideRequestOptions overrideOf(@IntRange(from = 0L) int width, @IntRange(from = 0L) int height) {
        return (new GlideRequestOptions()).withOverride(width, height);
    }

    /**
     * Uses one value for both sides: overrideSizeOf(200) asks for the same size as overrideOf(200,
     * 200).
     */
    @NonNull
    @CheckResult
    public static GlideRequestOptions overrideSizeOf(@IntRange(from = 0L) int size) {
        return (new GlideRequestOptions()).withOverrideSize(size);
    }

    /**
     * The signature becomes part of the cache key. Changing it, for example to a file's
     * modification time, makes Glide ignore entries cached under the old signature.
     */
    @NonNull
    @CheckResult
    public static GlideRequestOptions signatureOf(@NonNull Key signature) {
        return (new GlideRequestOptions()).withSignature(signature);
    }

    /**
     * autoClone locks the shared preset. Any later with... call on it works on a clone and returns
     * that clone, so callers never change what other callers get.
     */
    @NonNull
    @CheckResult
    public static GlideRequestOptions fitCenterOptions() {
        // The first call builds the preset, and later calls return the same object without
        // rebuilding it.
        if (fitCenterOptions == null) {
            fitCenterOptions = (new GlideRequestOptions()).withFitCenter().autoClone();
        }

        return fitCenterOptions;
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions centerInsideOptions() {
        if (centerInsideOptions == null) {
            centerInsideOptions = (new GlideRequestOptions()).withCenterInside().autoClone();
        }

        return centerInsideOptions;
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions centerCropOptions() {
        if (centerCropOptions == null) {
            centerCropOptions = (new GlideRequestOptions()).withCenterCrop().autoClone();
        }

        return centerCropOptions;
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions circleCropOptions() {
        if (circleCropOptions == null) {
            circleCropOptions = (new GlideRequestOptions()).withCircleCrop().autoClone();
        }

        return circleCropOptions;
    }

    /**
     * Non-optional: if a decoded resource type has no matching transformation, the load fails
     * instead of skipping it.
     */
    @NonNull
    @CheckResult
    public static GlideRequestOptions transformOf(@NonNull Transformation<Bitmap> transformation) {
        return (new GlideRequestOptions()).withTransform(transformation);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions dontTransformOptions() {
        if (dontTransformOptions == null) {
            dontTransformOptions = (new GlideRequestOptions()).withDontTransform().autoClone();
        }

        return dontTransformOptions;
    }

    /**
     * Sets an arbitrary loader or decoder option. A later call with the same option key replaces
     * the earlier value.
     */
    @NonNull
    @CheckResult
    public static <T> GlideRequestOptions setOf(@NonNull Option<T> option, @NonNull T value) {
        return (new GlideRequestOptions()).withSet(option, value);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions decodeOf(@NonNull Class<?> clazz) {
        return (new GlideRequestOptions()).withDecode(clazz);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions formatOf(@NonNull DecodeFormat format) {
        return (new GlideRequestOptions()).withFormat(format);
    }

    /**
     * Frame time is in microseconds, so 2000000 picks the video frame two seconds in.
     */
    @NonNull
    @CheckResult
    public static GlideRequestOptions frameOf(@IntRange(from = 0L) long frameTimeMicros) {
        return (new GlideRequestOptions()).withFrame(frameTimeMicros);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        return (new GlideRequestOptions()).withDownsample(strategy);
    }

    /**
     * The value is in milliseconds and applies to Glide's HTTP URL loads.
     */
    @NonNull
    @CheckResult
    public static GlideRequestOptions timeoutOf(@IntRange(from = 0L) int value) {
        return (new GlideRequestOptions()).withTimeout(value);
    }

    /**
     * Quality from 0 to 100, used when a transformed bitmap is re-encoded in a lossy format for
     * the disk cache.
     */
    @NonNull
    @CheckResult
    public static GlideRequestOptions encodeQualityOf(@IntRange(from = 0L, to = 100L) int value) {
        return (new GlideRequestOptions()).withEncodeQuality(value);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        return (new GlideRequestOptions()).withEncodeFormat(format);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions dontAnimateOptions() {
        if (dontAnimateOptions == null) {
            dontAnimateOptions = (new GlideRequestOptions()).withDontAnimate().autoClone();
        }

        return dontAnimateOptions;
    }

    /**
     * Like the other with... methods, this returns this object when it is unlocked, or a modified
     * clone when it is an auto-cloning preset. Callers must therefore keep the returned value.
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions withSizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withUnlimitedSourcePool(boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * With true, a load that misses both the memory and disk caches fails instead of fetching the
     * source.
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions withOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withPriority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withPlaceholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withPlaceholderRes(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withFallback(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.fallback(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withFallbackRes(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.fallback(resourceId);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withError(@Nullable Drawable error) {
        return (GlideRequestOptions) super.error(error);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withErrorRes(@DrawableRes int resId) {
        return (GlideRequestOptions) super.error(resId);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withTheme(@Nullable Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withSkipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withOverride(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withOverrideSize(int size) {
        return (GlideRequestOptions) super.override(size);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withSignature(@NonNull Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    /**
     * Returns an unlocked copy with auto-cloning turned off. A shared preset from the static
     * ...Options methods can then be changed in place through the copy without affecting the
     * preset.
     */
    @CheckResult
    public GlideRequestOptions copy() {
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    public <Y> GlideRequestOptions withSet(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    /**
     * Sets the resource class to decode to, which decides which decoders Glide considers for the
     * data.
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions withDecode(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withEncodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.encodeFormat(format);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withEncodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        return (GlideRequestOptions) super.encodeQuality(quality);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withFrame(@IntRange(from = 0L) long frameTimeMicros) {
        return (GlideRequestOptions) super.frame(frameTimeMicros);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withFormat(@NonNull DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    /**
     * Rules out hardware bitmaps, whose pixels can't be read back or drawn on a software Canvas.
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions withDisallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withDownsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withTimeout(@IntRange(from = 0L) int timeout) {
        return (GlideRequestOptions) super.timeout(timeout);
    }

    /**
     * The Optional... variants apply their transformation only to resource types that have one and
     * leave other types untouched. The plain variants mark the transformation as required.
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions withOptionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withCenterCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withOptionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withFitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withOptionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withCenterInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withOptionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withCircleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * Applies several transformations in the order given, each working on the previous one's
     * output; for example, a center crop followed by rounded corners.
     */
    @SafeVarargs
    @NonNull
    @CheckResult
    public final GlideRequestOptions withTransformArray(@NonNull Transformation<Bitmap>... transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Deprecated
    @SafeVarargs
    @NonNull
    @CheckResult
    public final GlideRequestOptions withTransformsArray(@NonNull Transformation<Bitmap>... transformation) {
        return (GlideRequestOptions) super.transforms(transformation);
    }

    @NonNull
    @CheckResult
    public GlideRequestOptions withOptionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    /**
     * Registers a transformation for the given resource class only. Other decoded types are left
     * untransformed rather than failing the load.
     */
    @NonNull
    @CheckResult
    public <Y> GlideRequestOptions withOptionalTransformOf(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @NonNull
    @CheckResult
    public <Y> GlideRequestOptions withTransformOf(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestOptions) super.transform(resourceClass, transformation);
    }

    /**
     * Clears every transformation set so far, including any merged in from defaults, so the
     * decoded image is used as it is.
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions withDontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    /**
     * Turns off animation, so an animated source such as a GIF is shown as a still image.
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions withDontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    /**
     * Copies onto this object only the settings that other has set, and the rest of this object's
     * values stay. GlideRequestManager.setRequestOptions uses this to turn plain RequestOptions
     * into this type.
     */
    @NonNull
    @CheckResult
    public GlideRequestOptions withApply(@NonNull BaseRequestOptions<?> other) {
        return (GlideRequestOptions) super.apply(other);
    }

    /**
     * Once locked, a further with... call throws instead of changing the object. This override
     * only narrows the return type.
     */
    @NonNull
    @Override
    public GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    /**
     * Locks the object and makes later with... calls return modified clones instead of throwing.
     * The static presets depend on this to stay unchanged.
     */
    @NonNull
    @Override
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }
}
