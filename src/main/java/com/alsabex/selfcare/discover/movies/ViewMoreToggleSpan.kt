package com.alsabex.selfcare.discover.movies

import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.R

/**
 * Click span that expands or collapses the text of a movie info card.
 */
class ViewMoreToggleSpan(val layout: MovieInfoCardLayout,
                         val textView: TextView,
                         val expanded: Boolean) : MovieInfoCardLayout.BoldLinkSpan() {

    /**
     * The tag must hold the full text; toString on a null tag throws. When expanded is true the
     * text is redrawn with the view-less label and a limit of -1, otherwise with the view-more
     * label and a limit of 3.
     */
    override fun onClick(widget: View) {
        // Reassigning the same params requests a new layout pass.
        textView.layoutParams = textView.layoutParams
        // restore the full text kept in the tag before truncating it again
        textView.setText(textView.tag.toString(), TextView.BufferType.SPANNABLE)
        textView.invalidate()
        if (expanded) {
            val viewLess = layout.context.resources.getString(R.string.lab_view_less)
            layout.truncateText(textView, -1, viewLess, false)
        } else {
            val viewMore: String = layout.context.getResources().getString(R.string.lab_view_more)
            layout.truncateText(textView, 3, viewMore, true)
        }
    }
}
