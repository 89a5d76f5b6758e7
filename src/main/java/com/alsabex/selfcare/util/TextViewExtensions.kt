/*
 * Wraps TextWatcher in Kotlin lambdas for EditText and TextView, and restyles named substrings of
 * a TextView's current text. Each listener call adds a new watcher without removing earlier ones.
 */
package com.alsabex.selfcare.util

import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.widget.EditText
import android.widget.TextView

fun EditText.setAfterTextChangedListener(action: (Editable) -> Unit) {
  this.addTextChangedListener(TextWatcherAdapter(action))
}

fun TextView.setOnTextChangedListener(action: (s: CharSequence, start: Int, before: Int, count: Int) -> Unit) {
  // Only onTextChanged forwards to action; the before and after callbacks do nothing.
  this.addTextChangedListener(object : TextWatcher {
    override fun afterTextChanged(p0: Editable) {
    }

    override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence, start: Int, before: Int, count: Int) {
      action(p0, start, before, count)
    }
  })
}

fun TextView.applyStyleSpans(vararg substringsWithStyle: Pair<String, Int>) {
  val spannableString = SpannableString(text)

  substringsWithStyle.forEach { (substring, style) ->
    val start = text.toString().indexOf(substring)
    val end = start + substring.length

    if (start >= 0) {
      spannableString.setSpan(
        StyleSpan(style),
        start,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
  }

  // Setting the text as SPANNABLE keeps the applied spans on the TextView.
  setText(spannableString, TextView.BufferType.SPANNABLE)
}
