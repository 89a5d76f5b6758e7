/*
 * Glide callbacks for ImageDialog that switch between its progress, image and error views when a
 * load ends; ImageRetryClickListener reuses the same instance on every retry.
 */
package com.alsabex.selfcare.ui.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.bumptech.glide.load.engine.GlideException;
import com.alsabex.selfcare.ui.widget.CustomImageView;

public final class ImageLoadListener implements app.image.ImageLoadListener<Drawable> {

    public final ImageDialog dialog;
    public final View progressLayout;
    public final View errorLayout;
    public final CustomImageView imageView;

    public ImageLoadListener(ImageDialog dialog, View progressLayout, View errorLayout, CustomImageView imageView) {
        this.dialog = dialog;
        this.progressLayout = progressLayout;
        this.errorLayout = errorLayout;
        this.imageView = imageView;
    }

    @Override
    public final void onResourceReady(Drawable resource) {
        final View imageView = this.imageView;
        float startAlpha = 1f;
        imageView.setAlpha(startAlpha);
        imageView.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadFailed(GlideException e) {
        if (dialog.dismissOnError) dialog.dialog.dismiss();
        progressLayout.setVisibility(View.GONE);
        final View view = errorLayout;
        float startAlpha = 0f;
        view.setAlpha(startAlpha);
        view.setVisibility(View.VISIBLE);
        long duration = 600L;
        ViewPropertyAnimator animate = view.animate().setDuration(duration);
        float endAlpha = 1f;
        animate.alpha(endAlpha);
    }
}
