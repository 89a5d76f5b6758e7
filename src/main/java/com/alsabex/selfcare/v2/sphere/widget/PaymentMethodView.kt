/*
 * Shows a payment method as a card holding a number and an icon loaded through Glide. Both can be
 * set from layout attributes (icon source at index 0, number at index 1) or at runtime. The views
 * are found before the attributes are read because the setters write into them.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.StyleableAttrs
import com.alsabex.selfcare.core.di.GlideUtils

class PaymentMethodView(context: Context, attrs: AttributeSet?) : CardView(
    context, attrs, R.attr.cardViewStyle
) {

    private val numberView: TextView
    private val iconView: ImageView

    init {
        inflate(context, R.layout.payment_method_view, this)

        numberView = findViewById(R.id.number)
        iconView = findViewById(R.id.icon)

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, StyleableAttrs.PaymentMethodView).apply {
                setIcon(getString(0))
                setNumber(getString(1))
            }.recycle()
        }
    }

    fun setIcon(src: String?) {
        // In the layout editor preview, Glide is skipped; otherwise the placeholder drawable shows
        // until the image arrives.
        if (isInEditMode) return
        GlideUtils.getViewRequestManager(iconView)
            .load(src)
            .placeholder(R.drawable.src_change_cc_layered)
            .into(iconView)
    }

    fun setNumber(number: String?) {
        numberView.text = number
    }
}
