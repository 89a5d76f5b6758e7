/*
 * Retries the ImageDialog load when its error view is tapped: the image is hidden, progress shown,
 * the error view hidden, and the same load listener reused. The result then follows the usual
 * success or failure path.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

import com.alsabex.selfcare.ui.widget.CustomImageView;

public final class ImageRetryClickListener implements View.OnClickListener {
    public final ImageDialog dialog;
    public final CustomImageView imageView;
    public final View progressLayout;
    public final View errorLayout;
    public final app.image.ImageLoadListener loadListener;

    /**
     * Takes the concrete load listener but stores it under the library interface type that
     * loadImage expects.
     */
    public ImageRetryClickListener(ImageDialog dialog, CustomImageView imageView, View progressLayout, View errorLayout, ImageLoadListener loadListener) {
        this.dialog = dialog;
        this.imageView = imageView;
        this.progressLayout = progressLayout;
        this.errorLayout = errorLayout;
        this.loadListener = loadListener;
    }

    @Override
    public final void onClick(View view) {
        final CustomImageView imageView = this.imageView;
        imageView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        dialog.loadImage(imageView, loadListener);
    }
}
