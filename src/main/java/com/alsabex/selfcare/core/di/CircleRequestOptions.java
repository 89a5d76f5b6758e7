package com.alsabex.selfcare.core.di;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each override casts the parent's result back to CircleRequestOptions, so a chain that somehow
 * gets another options type fails at that call.
 */
public final class CircleRequestOptions extends g6.f_2 {

    @Override
    public final g6.a_2 B(o5.c_2 option, Object value) {
        return (CircleRequestOptions) super.B(option, value);
    }

    @Override
    public final g6.a_2 C(o5.b signature) {
        return (CircleRequestOptions) super.C(signature);
    }

    @Override
    public final g6.a_2 D() {
        return (CircleRequestOptions) super.D();
    }

    @Override
    public final g6.a_2 E(Resources.Theme theme) {
        return (CircleRequestOptions) super.E(theme);
    }

    @Override
    public final g6.a_2 J(x5.f_2 transformation) {
        // Goes straight to H with true instead of through the parent's J.
        return (CircleRequestOptions) H(transformation, true);
    }

    @Override
    public final g6.a_2 K() {
        return (CircleRequestOptions) super.K();
    }

    @Override
    public final CircleRequestOptions a(g6.a_2<?> other) {
        // Returns the concrete type. CircleRequestManager.v relies on this when it wraps plain
        // options.
        return (CircleRequestOptions) super.a(other);
    }

    @Override
    public final g6.a_2 b() {
        return (CircleRequestOptions) super.b();
    }

    @Override
    public final g6.a_2 c() {
        return (CircleRequestOptions) super.c();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // clone() goes through the parent's e_4() and casts the result to this class.
        return (CircleRequestOptions) super.e_4();
    }

    @Override
    public final g6.a_2 d() {
        // Calling d() always throws a NullPointerException.
        throw null;
    }

    @Override
    public final g6.a_2 e_4() {
        return (CircleRequestOptions) super.e_4();
    }

    @Override
    public final g6.a_2 f(Class resourceClass) {
        return (CircleRequestOptions) super.f(resourceClass);
    }

    @Override
    public final g6.a_2 g(q5.f_2 diskCacheStrategy) {
        return (CircleRequestOptions) super.g(diskCacheStrategy);
    }

    @Override
    public final g6.a_2 h() {
        return (CircleRequestOptions) super.h();
    }

    @Override
    public final g6.a_2 i(DownsampleStrategy downsampleStrategy) {
        return (CircleRequestOptions) super.i(downsampleStrategy);
    }

    @Override
    public final g6.a_2 j(int placeholderId) {
        return (CircleRequestOptions) super.j(placeholderId);
    }

    @Override
    public final g6.a_2 k() {
        return (CircleRequestOptions) super.k();
    }

    @Override
    public final g6.a_2 p() {
        // Sets t and returns this itself, without calling the parent's p().
        t = true;
        return this;
    }

    @Override
    public final g6.a_2 q() {
        return (CircleRequestOptions) super.q();
    }

    @Override
    public final g6.a_2 r() {
        return (CircleRequestOptions) super.r();
    }

    @Override
    public final g6.a_2 s() {
        return (CircleRequestOptions) super.s();
    }

    @Override
    public final g6.a_2 u(int width, int height) {
        return (CircleRequestOptions) super.u(width, height);
    }

    @Override
    public final g6.a_2 v(int resourceId) {
        return (CircleRequestOptions) super.v(resourceId);
    }

    @Override
    public final g6.a_2 w(Drawable drawable) {
        return (CircleRequestOptions) super.w(drawable);
    }

    @Override
    public final g6.a_2 x(Priority priority) {
        return (CircleRequestOptions) super.x(priority);
    }
}
