/*
 * Keeps only the digit characters of inserted text, so pasting "12-34" inserts "1234". A null
 * source returns null, which by the InputFilter contract leaves the insertion unchanged.
 */
package com.alsabex.selfcare.v2.standalone_5g.view

import android.text.InputFilter
import android.text.Spanned

class DigitOnlyFilter : InputFilter {

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        if (source == null) return null
        val b = StringBuilder()
        for (i in 0..source.length - 1) {
            val c = source[i]
            if (Character.isDigit(c)) {
                b.append(c)
            }
        }

        return b.toString()

    }

}
