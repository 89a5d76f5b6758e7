/*
 * Glide request options whose setters call the superclass and cast the result back, so a chain of
 * options keeps this class. CircleRequestManager stores every default option set as this type,
 * wrapping other options through apply. The casts rely on the superclass returning this object or,
 * for clone, a copy of it.
 */
package com.alsabex.selfcare.core.di;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class CircleRequestOptions extends RequestOptions {

    @Override
    public final <Y> CircleRequestOptions set(Option<Y> option, Y value) {
        return (CircleRequestOptions) super.set(option, value);
    }

    @Override
    public final CircleRequestOptions signature(Key signature) {
        // The key joins the cache key, so results cached under an earlier signature are no longer
        // used.
        return (CircleRequestOptions) super.signature(signature);
    }

    @Override
    public final CircleRequestOptions disallowHardwareConfig() {
        return (CircleRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public final CircleRequestOptions theme(Resources.Theme theme) {
        return (CircleRequestOptions) super.theme(theme);
    }

    @Override
    public final CircleRequestOptions transform(Transformation<Bitmap> transformation) {
        return (CircleRequestOptions) super.transform(transformation);
    }

    @Override
    public final CircleRequestOptions optionalFitCenter() {
        return (CircleRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final CircleRequestOptions apply(BaseRequestOptions<?> other) {
        // Returns the concrete type. CircleRequestManager.setRequestOptions relies on this when it
        // wraps plain options.
        return (CircleRequestOptions) super.apply(other);
    }

    @Override
    public final CircleRequestOptions autoClone() {
        // Locks these options and makes later setters work on a clone instead of throwing.
        return (CircleRequestOptions) super.autoClone();
    }

    @Override
    public final CircleRequestOptions centerCrop() {
        // Required crop that scales the image to fill the target, then cuts off whatever
        // overflows.
        return (CircleRequestOptions) super.centerCrop();
    }

    @Override
    public final CircleRequestOptions circleCrop() {
        return (CircleRequestOptions) super.circleCrop();
    }

    @Override
    public final CircleRequestOptions clone() {
        // The copy is unlocked and can be changed even when this one is locked.
        return (CircleRequestOptions) super.clone();
    }

    @Override
    public final CircleRequestOptions decode(Class<?> resourceClass) {
        return (CircleRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final CircleRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (CircleRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final CircleRequestOptions dontAnimate() {
        // Turns off the transition when the image appears.
        return (CircleRequestOptions) super.dontAnimate();
    }

    @Override
    public final CircleRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (CircleRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public final CircleRequestOptions error(int placeholderId) {
        return (CircleRequestOptions) super.error(placeholderId);
    }

    @Override
    public final CircleRequestOptions dontTransform() {
        // Drops every transformation added so far, required or optional.
        return (CircleRequestOptions) super.dontTransform();
    }

    @Override
    public final CircleRequestOptions lock() {
        // From here on, setters throw IllegalStateException unless autoClone was set.
        return (CircleRequestOptions) super.lock();
    }

    @Override
    public final CircleRequestOptions optionalCenterCrop() {
        return (CircleRequestOptions) super.optionalCenterCrop();
    }

    /**
     * Scales down only when the image is larger than the target, keeping the aspect ratio; skipped
     * for types without a matching transformation.
     */
    @Override
    public final CircleRequestOptions optionalCenterInside() {
        return (CircleRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final CircleRequestOptions optionalCircleCrop() {
        return (CircleRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public final CircleRequestOptions override(int width, int height) {
        // Width and height in pixels; the load ignores the target's own size.
        return (CircleRequestOptions) super.override(width, height);
    }

    @Override
    public final CircleRequestOptions placeholder(int resourceId) {
        // Resource id shown while loading; the Drawable overload below sets a drawable instead.
        return (CircleRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public final CircleRequestOptions placeholder(Drawable drawable) {
        // Drawable shown while loading, used in place of any resource id set earlier.
        return (CircleRequestOptions) super.placeholder(drawable);
    }

    @Override
    public final CircleRequestOptions priority(Priority priority) {
        // Relative order of this load among queued requests.
        return (CircleRequestOptions) super.priority(priority);
    }
}
