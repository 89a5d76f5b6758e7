/*
 * Validates the email field on every edit, showing the same invalid-email error for empty or
 * malformed text and clearing it otherwise, then asks the form to re-evaluate its next button.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.text.Editable
import android.util.Patterns
import com.alsabex.selfcare.R
import navigation.NameTextWatcher

class EmailTextWatcher(private val fragment: EventBookUserDetailsFragment) : NameTextWatcher()
{
    override fun afterTextChanged(s: Editable) {
        fragment.emailInputLayout.error = when {
            s.toString().isEmpty() -> fragment.getString(R.string.event_book_invalid_email)
            !Patterns.EMAIL_ADDRESS.matcher(s.toString()).matches() -> fragment.getString(R.string.event_book_invalid_email)
            else -> null
        }
        fragment.updateNextButtonState()
    }
}
