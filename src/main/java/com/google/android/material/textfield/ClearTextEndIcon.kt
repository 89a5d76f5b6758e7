package com.google.android.material.textfield

import android.widget.EditText

/**
 * Clear-text end icon of a TextInputLayout: [editText] is the field it clears, [refreshIconState]
 * refreshes the end icon state once the text has changed.
 */
class ClearTextEndIcon(val layout: TextInputLayout) {
    val editText: EditText?
        get() = layout.editText

    fun refreshIconState() {
        layout.refreshEndIconDrawableState()
    }
}
