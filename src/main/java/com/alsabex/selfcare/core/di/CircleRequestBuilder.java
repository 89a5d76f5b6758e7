package com.alsabex.selfcare.core.di;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import app.resolve.j_2;
import app.resolve.o_2;

/**
 * Raw RequestBuilder subclass whose overrides cast each result back to this class, so chains keep
 * centerCrop() and fitCenter(). TranscodeType is not passed to the raw superclass.
 */
public final class CircleRequestBuilder<TranscodeType> extends RequestBuilder {

    protected CircleRequestBuilder() {
        // A builder made this way gets null for Glide, manager, class and context.
        super(null, null, null, null);
    }

    /**
     * Package-private. CircleRequestManager.as() creates builders through this constructor.
     */
    CircleRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final g6.a_2 B(o5.c_2 option, Object value) {
        return (CircleRequestBuilder) super.B(option, value);
    }

    @Override
    public final g6.a_2 C(o5.b signature) {
        return (CircleRequestBuilder) super.C(signature);
    }

    @Override
    public final g6.a_2 E(Resources.Theme theme) {
        return (CircleRequestBuilder) super.E(theme);
    }

    @Override
    public final g6.a_2 J(x5.f_2 transformations) {
        // As in CircleRequestOptions, J goes straight to H with true.
        return (CircleRequestBuilder) H(transformations, true);
    }

    @Override
    public final g6.a_2 K() {
        return (CircleRequestBuilder) super.K();
    }

    @Override
    public final RequestBuilder L(g6.e requestListener) {
        return (CircleRequestBuilder) super.L(requestListener);
    }

    @Override
    public final RequestBuilder P_2() {
        return (CircleRequestBuilder) super.P_2();
    }

    @Override
    public final RequestBuilder U(ColorDrawable drawable) {
        return (CircleRequestBuilder) super.U(drawable);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (CircleRequestBuilder) super.load(uri);
    }

    @Override
    public final RequestBuilder load(Object model) {
        // load(Object) and load(String) go through a0. load(Uri) and load(Integer) use the
        // parent's load.
        return (CircleRequestBuilder) a0(model);
    }

    @Override
    public final RequestBuilder load(String model) {
        return (CircleRequestBuilder) a0(model);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // clone() and e_4() both go through the parent's P_2() and cast its result.
        return (CircleRequestBuilder) super.P_2();
    }

    @Override
    public final g6.a_2 e_4() {
        return (CircleRequestBuilder) super.P_2();
    }

    public final CircleRequestBuilder<TranscodeType> a(g6.a_2<?> requestOptions) {
        return (CircleRequestBuilder) super.a(requestOptions);
    }

    @Override
    public final g6.a_2 f(Class resourceClass) {
        return (CircleRequestBuilder) super.f(resourceClass);
    }

    public final CircleRequestBuilder<TranscodeType> centerCrop() {
        // centerCrop() and fitCenter() both call z with a downsample strategy, a fresh
        // transformation instance on every call, and true.
        return (CircleRequestBuilder) z(DownsampleStrategy.b, new j_2(), true);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> d() {
        return (CircleRequestBuilder) super.d();
    }

    @Override
    public final g6.a_2 h() {
        return (CircleRequestBuilder) super.h();
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> g(q5.f_2 diskCacheStrategy) {
        return (CircleRequestBuilder) super.g(diskCacheStrategy);
    }

    @Override
    public final g6.a_2 i(DownsampleStrategy downsampleStrategy) {
        return (CircleRequestBuilder) super.i(downsampleStrategy);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> j(int placeholderId) {
        return (CircleRequestBuilder) super.j(placeholderId);
    }

    @Override
    public final CircleRequestBuilder k() {
        return (CircleRequestBuilder) super.k();
    }

    public final CircleRequestBuilder<TranscodeType> fitCenter() {
        return (CircleRequestBuilder) z(DownsampleStrategy.a, new o_2(), true);
    }

    /**
     * Typed counterpart of L. The cast assumes the parent returns this builder.
     */
    public final CircleRequestBuilder<TranscodeType> T(g6.e<TranscodeType> requestListener) {
        return (CircleRequestBuilder) super.T(requestListener);
    }

    @Override
    public final g6.a_2 n(DecodeFormat decodeFormat) {
        return (CircleRequestBuilder) super.n(decodeFormat);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (CircleRequestBuilder) super.load(resourceId);
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> v(int resourceId) {
        return (CircleRequestBuilder) super.v(resourceId);
    }

    @Override
    public final g6.a_2 p() {
        // Sets t and returns this without calling the parent's p(), the same as
        // CircleRequestOptions.
        this.t = true;
        return this;
    }

    @Override
    public final CircleRequestBuilder<TranscodeType> w(Drawable errorDrawable) {
        return (CircleRequestBuilder) super.w(errorDrawable);
    }

    @Override
    public final g6.a_2 q() {
        return (CircleRequestBuilder) super.q();
    }

    @Override
    public final CircleRequestBuilder D() {
        return (CircleRequestBuilder) super.D();
    }

    @Override
    public final g6.a_2 r() {
        return (CircleRequestBuilder) super.r();
    }

    @Override
    public final CircleRequestBuilder d0(z5.d_2 transitionOptions) {
        return (CircleRequestBuilder) super.d0(transitionOptions);
    }

    @Override
    public final g6.a_2 s() {
        return (CircleRequestBuilder) super.s();
    }

    @Override
    public final g6.a_2 u(int overrideWidth, int overrideHeight) {
        return (CircleRequestBuilder) super.u(overrideWidth, overrideHeight);
    }

    @Override
    public final g6.a_2 x(Priority priority) {
        return (CircleRequestBuilder) super.x(priority);
    }
}
