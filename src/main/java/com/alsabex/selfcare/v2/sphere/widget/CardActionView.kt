/*
 * A constraint layout that inflates an icon-and-caption item and fills both from layout
 * attributes: the drawable at index 0 and the text at index 1. It dims both when disabled.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.selfcare.R
import com.alsabex.selfcare.StyleableAttrs

class CardActionView : ConstraintLayout {
    private var icon: Drawable? = null
    var text: String? = null

    var ivIcon: ImageView
    var tvCaption: TextView

    /**
     * Delegates with a default style attribute of 0, so no theme default style is applied.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        inflate(context, R.layout.item_sphere_card_action, this)
        ivIcon = findViewById(R.id.ivIcon)
        tvCaption = findViewById(R.id.tvCaption)
        // The views are looked up first because the attribute values are applied to them right
        // after. The typed array is recycled once both values are read.
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, StyleableAttrs.CardActionView)?.also { a ->
                text = a.getString(1)
                icon = a.getDrawable(0)
            }?.recycle()
        }
        ivIcon.setImageDrawable(icon)
        tvCaption.text = text
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only the icon and caption fade, to 40% opacity; the layout itself keeps full alpha.
        val alpha = if (enabled) 1f else 0.4f
        tvCaption.alpha = alpha
        ivIcon.alpha = alpha
    }

    /**
     * The text property's setter already compiles to setText on the JVM, so this function is
     * renamed for Java callers. It also reapplies the icon read from attributes.
     */
    @JvmName("assignText")
    fun setText(text: String) {
        this.text = text
        ivIcon.setImageDrawable(icon)
        tvCaption.text = this.text
    }
}
