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

    fun setDealsViewText(
        title: String,
        subtitle: String? = "",
        circleText: String? = null,
        strikethroughText: String? = null,
        mainPriceText: String
    ) {
        titleView.text = title
        // A null subtitle shows as empty text, and the view stays visible.
        subtitleView.text = subtitle ?: ""
        mainPriceView.text = mainPriceText
        // A null strikethroughText hides the old price and its rule. A non-null value only sets
        // the text and never makes them visible again, so on a reused view they stay gone.
        strikethroughText?.also { strikethroughView.text = it } ?: run {
            strikethroughView.isGone = true
            strikethroughRule.isGone = true
        }
        // A null circleText hides the circle, its inner card and vRule together. A later non-null
        // call does not restore them.
        circleText?.also { circledText.text = it } ?: run {
            circledText.isGone = true
            innerCardView.isGone = true
            vRule.isGone = true
        }
    }

    /**
     * This changes only the rule line, not the strikethrough text.
     */
    fun setStrikethroughVisibility(visibility: Int) {
        strikethroughRule.visibility = visibility
    }
}
