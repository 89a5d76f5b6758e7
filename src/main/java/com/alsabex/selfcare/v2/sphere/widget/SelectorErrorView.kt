/*
 * A labelled selector card that shows its text or, when the text is null or empty, a hint in a
 * different color, plus an error line outside the card. Label, hint, error and error visibility
 * come from layout attributes at indices 2, 1, 0 and 3. setHint and setText both go through
 * refreshHint, so the card shows the latest pair.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import colors.ContextColors
import com.alsabex.selfcare.R
import com.alsabex.selfcare.StyleableAttrs
import com.google.android.material.card.MaterialCardView

class SelectorErrorView : LinearLayout {
    var text: String? = null
        private set
    private var hint: String? = null

    private val label: TextView
    private val card: MaterialCardView

    // Text inside card
    private val textView: TextView

    // Text outside card
    private val errorView: TextView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        inflate(context, R.layout.selector_error_view, this)

        label = findViewById(R.id.label)
        card = findViewById(R.id.selector_card)
        textView = findViewById(R.id.text)
        errorView = findViewById(R.id.error)

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, StyleableAttrs.SelectorErrorView).apply {
                setLabel(getString(2))
                setHint(getString(1))
                setError(getString(0))
                // Error display stays off when the attribute is absent.
                setShowError(getBoolean(3, false))
            }.recycle()
        }
    }

    fun refreshHint() {
        // Example: text "" falls back to the hint in delight_popup_text, while text "ABC" shows in
        // selector_circles_black_light.
        val hasText = !text.isNullOrEmpty()
        val textColor = if (!hasText) {
            textView.text = hint
            R.color.delight_popup_text
        } else {
            textView.text = text
            R.color.selector_circles_black_light
        }
        textView.setTextColor(ContextColors.getColor(textView.context, textColor))
    }

    fun setLabel(label: String?) {
        this.label.text = label
    }

    fun setHint(hint: String?) {
        this.hint = hint
        refreshHint()
    }

    /**
     * Showing an error both colors the card border and reveals the message. When hidden, GONE
     * removes the message from layout so it takes no space.
     */
    fun setShowError(show: Boolean) {
        card.strokeColor = ContextColors.getColor(context, if (show) R.color.uiErr else R.color.transparent)
        errorView.visibility = if (show) VISIBLE else GONE
    }

    fun setError(error: String?) {
        errorView.text = error
    }

    fun setText(text: String?) {
        this.text = text
        refreshHint()
    }
}
