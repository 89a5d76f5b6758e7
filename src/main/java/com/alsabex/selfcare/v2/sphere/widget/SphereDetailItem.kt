/*
 * A labelled detail row made of a title, a detail text and an optional sub-detail. It is
 * configured from XML attributes at inflation or later through the String and resource setters.
 * The highlight attribute shows the arrow and bolds the detail in the primary color. Otherwise the
 * detail text is black and the arrow keeps its layout default.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.selfcare.R
import colors.ContextColors

class SphereDetailItem @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val titleText: TextView
    private val detailText: TextView
    private val subDetailText: TextView

    init {
        View.inflate(context, R.layout.item_sphere_detail_item, this)

        titleText = findViewById(R.id.tvTitle)
        detailText = findViewById(R.id.tvDetail)
        subDetailText = findViewById(R.id.tvSubDetail)
        val arrowView: ImageView = findViewById(R.id.ivArrow)

        attributeSet?.let { attrs ->
            // Attributes are read by their index in R.styleable.SphereDetailItem
            context.obtainStyledAttributes(attrs, R.styleable.SphereDetailItem)?.apply {
                setTitleText(getString(4))
                setDetailText(getString(1))
                setSubDetailText(getString(3))
                // The highlight defaults to false, which gives plain black detail text.
                val highlightDetail =
                    getBoolean(0, false)
                val textColor = if (highlightDetail) {
                    arrowView.visibility = VISIBLE
                    detailText.setTypeface(detailText.typeface, Typeface.BOLD)
                    R.color.circlesPrimary
                } else R.color.black
                detailText.setTextColor(ContextColors.getContextColorCompat(this@SphereDetailItem.context, textColor))
                // Selection is off unless the attribute enables it.
                val textSelectable = getBoolean(2, false)
                detailText.setTextIsSelectable(textSelectable)
                recycle()
            }
        }
    }

    fun setDetailText(text: String?) {
        detailText.text = text
    }

    /**
     * Null hides the sub-detail, while an empty string keeps it visible.
     */
    fun setSubDetailText(text: String?) {
        subDetailText.text = text
        subDetailText.visibility = text?.let { VISIBLE } ?: GONE
    }

    fun setTitleText(text: String?) {
        titleText.text = text
    }

    fun setDetailText(@StringRes textResId: Int) {
        detailText.setText(textResId)
    }

    fun setTitleText(@StringRes textResId: Int) {
        titleText.setText(textResId)
    }

    /**
     * Unlike the String overload, this does not change visibility, so a sub-detail hidden by an
     * earlier null stays hidden.
     */
    fun setSubDetailText(@StringRes textResId: Int) {
        subDetailText.setText(textResId)
    }
}
