/*
 * Glide request builder whose option and load methods call the superclass and narrow the returned
 * type, so a chain keeps this class to the end. The casts rely on the superclass returning this
 * builder or a clone of it. CircleRequestManager.as is where these builders are created. Apart
 * from the narrowing, only asIcon adds behaviour, and it does so by combining two existing
 * options.
 */
package com.alsabex.selfcare.core.di;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;


/**
 * RequestBuilder subclass whose overrides cast each result back to this class, so chains keep
 * centerCrop() and fitCenter().
 */
public final class CircleRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Passes null for Glide, the manager, the class and the context, so this builder has none of
     * them to load with.
     */
    protected CircleRequestBuilder() {
        super(null, null, null, null);
    }

    /**
     * Package-private; CircleRequestManager.as calls it for every builder that manager hands out.
     */
    CircleRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final <Y> CircleRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (CircleRequestBuilder) super.set(option, value);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> signature(Key signature) {
        // The key becomes part of the cache key, so a new signature makes Glide skip entries
        // cached under the old one.
        return (CircleRequestBuilder) super.signature(signature);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (CircleRequestBuilder) super.theme(theme);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformations) {
        // Required transformation: Glide fails the load if it cannot apply it, unlike the optional
        // variants.
        return (CircleRequestBuilder) super.transform(transformations);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> optionalFitCenter() {
        // Optional variant: skipped, not failed, for resource types that Glide has no matching
        // transformation for.
        return (CircleRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> listener(RequestListener requestListener) {
        return (CircleRequestBuilder) super.listener(requestListener);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> clone() {
        // The clone keeps this runtime class, which is what lets the cast succeed.
        return (CircleRequestBuilder) super.clone();
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (CircleRequestBuilder) super.load(drawable);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        // Declared as plain RequestBuilder, like the Object and String overloads below, so further
        // chaining sees only RequestBuilder methods unless the caller casts again.
        return (CircleRequestBuilder) super.load(uri);
    }

    @Override
    public final RequestBuilder load(Object model) {
        return (CircleRequestBuilder) super.load(model);
    }

    @Override
    public final RequestBuilder load(String model) {
        return (CircleRequestBuilder) super.load(model);
    }

    public final CircleRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        // Copies the values set in the given options onto this builder; values they leave unset
        // stay as they are.
        return (CircleRequestBuilder) super.apply(requestOptions);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (CircleRequestBuilder) super.decode(resourceClass);
    }

    public final CircleRequestBuilder<TranscodeType> centerInside() {
        return (CircleRequestBuilder) super.centerInside();
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> circleCrop() {
        return (CircleRequestBuilder) super.circleCrop();
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> dontAnimate() {
        return (CircleRequestBuilder) super.dontAnimate();
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        // Controls whether the source data, the transformed result, or both are written to and
        // read from the disk cache.
        return (CircleRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        // Chooses how the source is scaled down while decoding to fit the requested size.
        return (CircleRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> error(int placeholderId) {
        // Shown only when the load fails; the placeholder is what shows while the load is running.
        return (CircleRequestBuilder) super.error(placeholderId);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> dontTransform() {
        // Clears every transformation set so far, including circle and center crops.
        return (CircleRequestBuilder) super.dontTransform();
    }

    public final CircleRequestBuilder<TranscodeType> fitCenter() {
        return (CircleRequestBuilder) super.fitCenter();
    }

    /**
     * Options for icons: the image keeps its aspect ratio inside the view and shows without the
     * cross-fade.
     */
    public final CircleRequestBuilder<TranscodeType> asIcon() {
        // fitCenter runs first, then dontAnimate; each returns this class, so the result can be
        // chained further.
        return fitCenter().dontAnimate();
    }

    public final CircleRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (CircleRequestBuilder) super.addListener(requestListener);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> format(DecodeFormat decodeFormat) {
        return (CircleRequestBuilder) super.format(decodeFormat);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (CircleRequestBuilder) super.load(resourceId);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (CircleRequestBuilder) super.placeholder(resourceId);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> lock() {
        // After lock, further option calls throw IllegalStateException; clone the builder to
        // change it.
        return (CircleRequestBuilder) super.lock();
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> error(Drawable errorDrawable) {
        return (CircleRequestBuilder) super.error(errorDrawable);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (CircleRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> disallowHardwareConfig() {
        // Keeps decoded bitmaps out of hardware memory, which is needed when their pixels are read
        // or drawn in software.
        return (CircleRequestBuilder) super.disallowHardwareConfig();
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> optionalCenterInside() {
        return (CircleRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> transition(TransitionOptions transitionOptions) {
        return (CircleRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (CircleRequestBuilder) super.optionalCircleCrop();
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        // Loads at this pixel size instead of the target view's size.
        return (CircleRequestBuilder) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> priority(Priority priority) {
        // Sets the relative order of this load among queued requests.
        return (CircleRequestBuilder) super.priority(priority);
    }
}
