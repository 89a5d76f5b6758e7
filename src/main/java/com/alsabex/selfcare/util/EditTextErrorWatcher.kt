/*
 * Checks a required text field on every keystroke. It shows the errorResId message while the text
 * is null or empty and clears it otherwise.
 */
package com.alsabex.selfcare.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout

class EditTextErrorWatcher(text: AppCompatEditText, @StringRes val errorResId: Int) : TextWatcher {

    private val editText: EditText = text

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // Any character, even a space, makes the field valid.
        val isValid = text != null && text.isNotEmpty()
        val error = if (!isValid) editText.context.getString(errorResId) else null

        // get the text input layout
        val parent = editText.parent.parent
        // A TextInputLayout two levels up shows the error; with any other parent, the EditText
        // shows it instead.
        if (parent is TextInputLayout) {
            //Set the error message as per validation
            val previousError = parent.error
            // Setting the error only when it changes avoids re-applying the same message on each
            // keystroke.
            if (previousError != error)
                parent.error = error
        } else {
            editText.error = error
        }
    }
}
