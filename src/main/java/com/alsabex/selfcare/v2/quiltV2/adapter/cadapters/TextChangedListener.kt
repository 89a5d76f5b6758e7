/*
 * Adapts TextWatcher to one callback that gets the whole text as a String after each edit; the two
 * earlier hooks do nothing, and a null Editable skips the callback.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.text.Editable
import android.text.TextWatcher

class TextChangedListener(private val callback: (String) -> Unit): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            callback(it.toString())
        }
    }
}
