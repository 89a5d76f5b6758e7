package com.alsabex.selfcare.ui.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view whose full text can be shown or cut to a few lines; the expand and collapse
 * animations keep their state in these flags.
 */
class ExpandableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var isExpanded = false

    var isAnimating = false
}
