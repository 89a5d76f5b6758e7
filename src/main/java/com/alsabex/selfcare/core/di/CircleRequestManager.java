package com.alsabex.selfcare.core.di;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import as.k_2;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Request manager that hands out {@link CircleRequestBuilder} and {@link CircleRequestOptions}.
 */
public final class CircleRequestManager extends RequestManager {

    protected CircleRequestManager() {
        // A manager made this way gets null for all four parent arguments.
        super(null, null, null, null);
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
     * Synchronized and delegates to u.
     */
    public final synchronized void addDefaultRequestOptions(g6.f_2 requestOptions) {
        u(requestOptions);
    }

    @Override
    public final RequestManager b(k_2 requestListener) {
        // Adds the listener to i directly and returns this manager for chaining.
        i.add(requestListener);
        return this;
    }

    @Override
    public final RequestBuilder as(Class resourceType) {
        // Every builder from this manager is created here. The casts in load, k, m and l hold only
        // while this returns a CircleRequestBuilder.
        return new CircleRequestBuilder<>(a, this, resourceType, b);
    }

    @Override
    public final RequestBuilder l() {
        return (CircleRequestBuilder) super.l();
    }

    @Override
    public final void v(g6.f_2 requestOptions) {
        // Options that are not already CircleRequestOptions are merged into a new instance with
        // a(), so the stored options are always this subclass.
        if (requestOptions instanceof CircleRequestOptions) {
            super.v(requestOptions);
        } else {
            super.v(new CircleRequestOptions().a(requestOptions));
        }
    }

    @Override
    public final CircleRequestBuilder<Bitmap> k() {
        return (CircleRequestBuilder<Bitmap>) super.k();
    }

    @Override
    public final CircleRequestBuilder<b6.c_2> m() {
        return (CircleRequestBuilder<b6.c_2>) super.m();
    }

    /**
     * Typed entry point for load(Uri), cast to CircleRequestBuilder.
     */
    public final CircleRequestBuilder<Drawable> loadUri(Uri uri) {
        return (CircleRequestBuilder<Drawable>) super.load(uri);
    }
}
