package com.alsabex.selfcare.core.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;


import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out {@link CircleRequestBuilder} and {@link CircleRequestOptions}.
 */
public final class CircleRequestManager extends RequestManager {

    public CircleRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // Glide builds each manager through the app module's request manager factory.
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final CircleRequestBuilder<Drawable> load(Integer resourceId) {
        return (CircleRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    public final CircleRequestBuilder<Drawable> load(Object model) {
        return (CircleRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public final CircleRequestBuilder<Drawable> load(String string) {
        return (CircleRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * Synchronized and delegates to applyDefaultRequestOptions.
     */
    public final synchronized void addDefaultRequestOptions(RequestOptions requestOptions) {
        applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public final RequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        // Adds the listener to the defaults and returns this manager for chaining.
        return super.addDefaultRequestListener(requestListener);
    }

    @Override
    public final RequestBuilder as(Class resourceType) {
        // Every builder from this manager is created here. The casts in load, asBitmap, asGif and asDrawable hold only
        // while this returns a CircleRequestBuilder.
        return new CircleRequestBuilder<>(glide, this, resourceType, context);
    }

    @Override
    public final RequestBuilder asDrawable() {
        return (CircleRequestBuilder) super.asDrawable();
    }

    @Override
    protected final synchronized void setRequestOptions(RequestOptions requestOptions) {
        // Options that are not already CircleRequestOptions are merged into a new instance with
        // apply(), so the stored options are always this subclass.
        if (requestOptions instanceof CircleRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new CircleRequestOptions().apply(requestOptions));
        }
    }

    @Override
    public final CircleRequestBuilder<Bitmap> asBitmap() {
        return (CircleRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public final CircleRequestBuilder<GifDrawable> asGif() {
        return (CircleRequestBuilder<GifDrawable>) super.asGif();
    }

    /**
     * Typed entry point for load(Uri), cast to CircleRequestBuilder.
     */
    public final CircleRequestBuilder<Drawable> loadUri(Uri uri) {
        return (CircleRequestBuilder<Drawable>) super.load(uri);
    }
}
