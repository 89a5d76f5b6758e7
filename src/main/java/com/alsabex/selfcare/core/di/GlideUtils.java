/*
 * Static helpers that fetch Glide's request manager for a view, activity, fragment activity or
 * context and cast it to CircleRequestManager, which works only when Glide is set up to build that
 * class.
 */
package com.alsabex.selfcare.core.di;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Returns Glide request managers as {@link CircleRequestManager}.
 */
public final class GlideUtils {

    @Deprecated
    public static CircleRequestManager getActivityRequestManager(Activity activity) {
        return (CircleRequestManager) Glide.with(activity);
    }

    public static CircleRequestManager getViewRequestManager(View view) {
        // If the cast fails it throws ClassCastException, here and in every other helper.
        return (CircleRequestManager) Glide.with(view);
    }

    public static CircleRequestManager getFragmentRequestManager(FragmentActivity fragment) {
        return (CircleRequestManager) Glide.with(fragment);
    }

    public static CircleRequestManager getContextRequestManager(Context context) {
        return (CircleRequestManager) Glide.with(context);
    }

    public static CircleRequestManager with(View view) {
        // Delegates, so it matches getViewRequestManager exactly.
        return getViewRequestManager(view);
    }

    public static CircleRequestManager with(Activity activity) {
        return (CircleRequestManager) Glide.with(activity);
    }

    public static CircleRequestManager with(Context context) {
        return (CircleRequestManager) Glide.with(context);
    }
}
