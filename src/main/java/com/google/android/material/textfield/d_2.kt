package com.google.android.material.textfield

import android.widget.EditText

/**
 * Clear-text end icon of a TextInputLayout: [i] is the field it clears, [q] refreshes the end icon
 * state once the text has changed.
 */
class d_2(val layout: TextInputLayout) {
    val i: EditText?
        get() = layout.editText

    fun q() {
        layout.refreshEndIconDrawableState()
    }
}
