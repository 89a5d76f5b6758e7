/*
 * Once a breakdown show or hide animation ends, sets the toggle's label and end-side arrow icon to
 * match whether the breakdown list is now visible.
 */
package com.alsabex.selfcare.ui.bills

import android.animation.Animator
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import navigation.BaseAnimatorListener

class BreakdownToggleAnimatorListener(
    val recyclerView: RecyclerView,
    val toggleView: TextView,
    val host: BillsAdapter
) : BaseAnimatorListener() {

    override fun onAnimationEnd(animator: Animator) {
        val billToggle = toggleView
        // The adapter's context must be non-null when the animation ends, or the !! throws.
        val context = host.context!!
        // Visibility is read at the end of the animation: VISIBLE gives the hide label with the
        // less arrow, and GONE or INVISIBLE gives the show label with the more arrow.
        if (recyclerView.visibility == View.VISIBLE) {
            billToggle.text = context.resources.getString(R.string.bill_hide_breakdown)
            // Only the end slot gets a drawable; the zeros leave the other slots empty.
            billToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_expand_less_blue_24dp, 0
            )
        } else {
            billToggle.text = context.resources.getString(R.string.bill_show_breakdown)
            billToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_expand_more_blue_24dp, 0
            )
        }
    }
}
