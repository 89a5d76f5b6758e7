/*
 * A ConstraintLayout that inflates the deal card layout into itself and caches its child views
 * once in init. setDealsViewText then fills in the title, subtitle and main price, and shows or
 * hides the old-price group and the circle group depending on whether their texts are null.
 */
package com.alsabex.commonui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import com.alsabex.selfcare.R

class DealsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val circledText: TextView
    private val innerCardView: View
    private val vRule: View
    private val titleView: TextView
    private val subtitleView: TextView
    private val strikethroughView: TextView
    private val strikethroughRule: View
    private val mainPriceView: TextView

    /**
     * The layout is attached to this view, so findViewById can find its children; the lookups must
     * come after the inflate.
     */
    init {
        inflate(context, R.layout.deals_view, this)
        circledText = findViewById(R.id.circledText)
        innerCardView = findViewById(R.id.innerCardView)
        vRule = findViewById(R.id.vRule)
        titleView = findViewById(R.id.tvTitle)
        subtitleView = findViewById(R.id.tvSubtitle)
        strikethroughView = findViewById(R.id.tvStrikethrough)
        strikethroughRule = findViewById(R.id.vRuleStrikethrough)
        mainPriceView = findViewById(R.id.tvMain)
    }

    /**
     * Each call sets the text or visibility of every cached view, so what is shown depends only on
     * this call's arguments. Omitting circleText or strikethroughText hides its group.
     */
    fun setDealsViewText(
        title: String,
        subtitle: String? = "",
        circleText: String? = null,
        strikethroughText: String? = null,
        mainPriceText: String
    ) {
        titleView.text = title
        // A null subtitle is shown as empty text, and the subtitle view stays visible.
        subtitleView.text = subtitle ?: ""
        mainPriceView.text = mainPriceText
        // A null strikethroughText hides the old price and its rule. A non-null value sets
        // the text and makes them visible again.
        strikethroughText?.also { strikethroughView.text = it }
        strikethroughView.isGone = strikethroughText == null
        strikethroughRule.isGone = strikethroughText == null
        // A null circleText hides the circle, its inner card and vRule together. A later non-null
        // call restores them.
        circleText?.also { circledText.text = it }
        circledText.isGone = circleText == null
        innerCardView.isGone = circleText == null
        vRule.isGone = circleText == null
    }

    /**
     * Only the rule through the old price changes here, not the old-price text. The next
     * setDealsViewText call resets the rule from strikethroughText.
     */
    fun setStrikethroughVisibility(visibility: Int) {
        strikethroughRule.visibility = visibility
    }
}
