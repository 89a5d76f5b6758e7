/*
 * Handles a tap on the ImageDialog's content by following its link or closing the window.
 */
package com.alsabex.selfcare.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import logging.Logger2;

public final class LinkClickListener implements View.OnClickListener {

    private final static String TAG = "com.alsabex.selfcare.ui.dialog.w";
    public final ImageDialog dialog;

    public LinkClickListener(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Logger2.forTag(TAG).log("Link path is: " + dialog.linkPath);
        // Without both a link path and an image url, the tap only closes the window. With both but
        // no LinkListener, nothing happens and the window stays open. Otherwise the window is
        // dismissed before the listener receives the path and param.
        if (TextUtils.isEmpty(dialog.linkPath) || TextUtils.isEmpty(dialog.imageUrl)) {
            if (dialog.dialog != null) {
                dialog.dialog.dismiss();
                return;
            }
            return;
        }
        ImageDialog.LinkListener linkListener = dialog.linkListener;
        if (linkListener == null) {
            return;
        }
        if (dialog.dialog != null) {
            dialog.dialog.dismiss();
        }
        linkListener.onLinkClick(dialog.linkPath, dialog.linkParam);
    }
}
