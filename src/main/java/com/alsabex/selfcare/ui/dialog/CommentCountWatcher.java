/*
 * Keeps the rating dialog's comment counter showing 160 minus the current text length after each
 * edit.
 */
package com.alsabex.selfcare.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public final class CommentCountWatcher implements TextWatcher {
    public final AppRatingDialog dialog;

    public CommentCountWatcher(AppRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Example: 25 characters shows 135; text longer than 160 gives a negative number, since
        // nothing here clamps it.
        this.dialog.views.appAnalyticsCommentCount.setText(String.valueOf(160 - charSequence.length()));
    }
}
