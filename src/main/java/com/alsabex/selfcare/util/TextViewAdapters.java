package com.alsabex.selfcare.util;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapters for text views in data-binding layouts.
 */
public final class TextViewAdapters {

    private TextViewAdapters() {
    }

    /**
     * Shows the bound text with its HTML markup applied; a null text clears the view.
     */
    @BindingAdapter("bindText")
    public static void bindText(TextView view, String text) {
        view.setText(text == null ? null : SpannableTextKt.htmlToSpanned(text));
    }
}
