package com.alsabex.selfcare.core.di;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.q_2;

import com.bumptech.glide.Glide;

/**
 * Returns Glide request managers as {@link CircleRequestManager}.
 */
public final class GlideUtils {

    /**
     * Each cast throws ClassCastException if Glide returns a manager that is not a
     * CircleRequestManager.
     */
    @Deprecated
    public static CircleRequestManager getActivityRequestManager(Activity activity) {
        return (CircleRequestManager) Glide.getRetriever(activity).e(activity);
    }

    public static CircleRequestManager getViewRequestManager(View view) {
        return (CircleRequestManager) Glide.with(view);
    }

    public static CircleRequestManager getFragmentRequestManager(q_2 fragment) {
        return (CircleRequestManager) Glide.getRetriever(fragment).h(fragment);
    }

    public static CircleRequestManager getContextRequestManager(Context context) {
        return (CircleRequestManager) Glide.getRetriever(context).f(context);
    }
}
