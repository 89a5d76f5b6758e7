/*
 * Shortens a text view after layout to a set number of lines, appends a suffix and makes that
 * suffix a ViewMoreToggleSpan tied to the card, then unregisters itself.
 */
package com.alsabex.selfcare.discover.movies

import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.ViewTreeObserver
import android.widget.TextView
import com.alsabex.selfcare.util.htmlToSpanned

class ViewMoreListener(
    private val textView: TextView,
    private val truncateAt: Int,
    private val suffix: String,
    private val more: Boolean,
    private val cardLayout: MovieInfoCardLayout
) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val obs = textView.viewTreeObserver
        // Before the view has a layout, the listener returns and stays registered for the next
        // pass.
        val layout: Layout = textView.layout ?: return
        val moreText: String = suffix
        var end: Int
        if (truncateAt == 0) {
            end = layout.getLineEnd(0)
            end -= moreText.length - 1
        } else if (truncateAt > 0 && textView.lineCount > truncateAt) {
            end = layout.getLineEnd(truncateAt - 1)
            // Cuts back by suffix length minus one: if truncateAt is 3, the third line ends at
            // offset 120 and the suffix has 9 characters, end is 112.
            end -= moreText.length - 1
        } else {
            //If lineCount is less, there is nothing to do.
            if (more) {
                return
            }
            // With more false, the whole text is kept and the suffix is still appended.
            end = layout.getLineEnd(layout.lineCount - 1)
        }
        if (end <= 0) {
            return
        }
        val newText = textView.text.subSequence(0, end).toString() + " " + moreText
        textView.text = newText
        textView.movementMethod = LinkMovementMethod.getInstance()
        val fullText = textView.text.toString().htmlToSpanned()
        val ssb = SpannableStringBuilder(fullText)
        val str = fullText.toString()
        // The span is attached only if the suffix text is still found after htmlToSpanned.
        if (str.contains(moreText)) {
            ssb.setSpan(
                ViewMoreToggleSpan(
                    cardLayout,
                    textView,
                    more
                ), str.indexOf(moreText),
                str.indexOf(moreText) + moreText.length, 0
            )
        }
        textView.setText(ssb, TextView.BufferType.SPANNABLE)
        obs.removeOnGlobalLayoutListener(this)
    }

}
