/*
 * Reports, on every text change, whether the whole current text matches the platform email address
 * pattern; null text reports false.
 */
package com.alsabex.selfcare.util

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns

class EmailTextWatcher(private val callback: Function1<Boolean, Unit>?) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        callback?.invoke(s?.matches(Patterns.EMAIL_ADDRESS.toRegex()) ?: false)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
