/*
 * A TextWatcher that ignores the before-change and on-change callbacks and passes each edited
 * Editable to afterTextChangedAction.
 */
package com.alsabex.selfcare.util

import android.text.Editable
import android.text.TextWatcher

class TextWatcherAdapter(private val afterTextChangedAction: (Editable) -> Unit) : TextWatcher {

  override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
  }

  override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
  }

  override fun afterTextChanged(p0: Editable) {
    afterTextChangedAction(p0)
  }

}
