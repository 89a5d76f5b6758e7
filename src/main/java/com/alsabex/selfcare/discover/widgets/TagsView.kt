/*
 * Displays a list of strings as wrapping chips. setTags clears the layout, then inflates one item
 * layout per string, choosing the layout by tagType and styling each chip's text from the size and
 * padding fields. Set those fields before calling setTags, because they are only read while chips
 * are built.
 */
package com.alsabex.selfcare.discover.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.ViewUtils
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

class TagsView(context: Context, attrs: AttributeSet) : FlexboxLayout(context, attrs) {

    /**
     * Passed to TextView.setTextSize(float), so the value is in sp.
     */
    var tagTextSize: Float = 12f
    private lateinit var tvTag: TextView
    var horizontalPadding = 0
    var verticalPadding = 0
    var tagType = TagType.DISPLAY

    init {
        flexWrap = FlexWrap.WRAP

        // Defaults are 10dp horizontal and 3dp vertical, converted to pixels for the current
        // screen density.
        horizontalPadding = ViewUtils.dpToPx(context, 10f)
        verticalPadding = ViewUtils.dpToPx(context, 3f)
    }

    fun setTags(tags: List<String?>?) {
        removeAllViews()
        // Null or empty input hides the view with GONE so it takes no layout space; earlier chips
        // were already removed just above.
        if (tags == null || tags.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        for (tag in tags) {
            val layoutId = when (tagType) {
                TagType.SCREEN_TYPE -> R.layout.item_movie_screen_type
                TagType.DISPLAY -> R.layout.item_movie_tag
            }
            val view = LayoutInflater.from(context).inflate(layoutId, this, false)
            // Holds only the most recently inflated chip's text view; each loop pass overwrites
            // it.
            tvTag = view.findViewById(R.id.tvTag)
            tvTag.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            tvTag.setTextSize(tagTextSize)
            tvTag.setText(tag)
            addView(view)
        }
    }

    enum class TagType {
        SCREEN_TYPE, DISPLAY
    }
}
