package com.alsabex.selfcare.v2.sphere.view.dashboard.activate

import android.text.InputFilter
import android.text.Spanned

// Caps the code length and inserts a space before the 5th and 10th character.
class ActivationCodeFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Once the field holds more than 13 characters, inserts are replaced by nothing. Deletions
        // still work, since their source is already empty.
        if ((dest?.toString()?.trim()?.length ?: 0) > 13) return ""
        // A single character typed at index 4 or 9 gets a leading space, so "1234" plus "5"
        // becomes "1234 5".
        return if (source?.let { it.length } ?: 0 == 1 && ((dstart == 4) || (dstart == 9))) {
            " $source"
        } else {
            source.toString()
        }
    }
}
