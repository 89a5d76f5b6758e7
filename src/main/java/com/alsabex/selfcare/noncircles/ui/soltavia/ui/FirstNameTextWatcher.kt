/*
 * Marks the first name field as mandatory while it is empty, clears the error once any character
 * is typed, then refreshes the form's next button.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.text.Editable
import com.alsabex.selfcare.R
import navigation.NameTextWatcher

class FirstNameTextWatcher(private val fragment: EventBookUserDetailsFragment) : NameTextWatcher()
{
    override fun afterTextChanged(s: Editable) {
        fragment.firstNameInputLayout.error =
                if (s.toString().isEmpty()) fragment.getString(R.string.event_book_mandatory_field) else null
        fragment.updateNextButtonState()
    }
}
