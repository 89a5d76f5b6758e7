package com.alsabex.selfcare.core.di;

import android.content.Context;
import android.view.View;

/**
 * Entry point for image loads: each call returns the app's request manager for the given view or
 * context, as {@link GlideUtils} does.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static CircleRequestManager with(View view) {
        return GlideUtils.with(view);
    }

    public static CircleRequestManager with(Context context) {
        return GlideUtils.with(context);
    }
}
