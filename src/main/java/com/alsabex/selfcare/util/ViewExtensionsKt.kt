/*
 * Small view helpers load an image through the app's Glide request manager, hide a TextView when a
 * string is empty, and show a required-field error on an edit field before watching it for
 * changes.
 */
@file:JvmName("ViewExtensionsKt")

package com.alsabex.selfcare.util

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import com.bumptech.glide.Glide
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.google.android.material.textfield.TextInputLayout

fun ImageView.loadImage(url: String?, placeholderId: Int) {
    ((Glide.with(this) as CircleRequestManager))
        .load(url)
        .placeholder(placeholderId)
        .into(this)
}

fun TextView.setGoneIfEmpty(text: String?) {
    visibility = if (text.isNullOrEmpty()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

fun AppCompatEditText.attachErrorWatcher(@StringRes errorMessage: Int) {
    val text = getText()
    // Only empty or null text gets an error right away; filled text just gets the watcher.
    if (text.isNullOrEmpty().not()) {
    } else {
        val errorMessageString = getContext().getString(errorMessage)
        // A TextInputLayout wraps its edit field in an inner frame, so the layout is the field's
        // grandparent.
        val grandParent = (parent).getParent()
        if (grandParent is TextInputLayout) {
            // The error is set only when it differs, so the layout's error is not reset with the
            // same text.
            if (grandParent.getError() != errorMessageString) {
                grandParent.setError(errorMessageString)
            }
        } else {
            error = errorMessageString
        }
    }

    addTextChangedListener(
        EditTextErrorWatcher(
            this,
            errorMessage
        )
    )
}
