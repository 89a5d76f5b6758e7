/*
 * Swaps a toggle icon when a show-more animation ends, showing show-less while the list is visible
 * and show-more otherwise.
 */
package com.alsabex.selfcare.ui.bills

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import navigation.BaseAnimatorListener

class ShowMoreAnimatorListener(
    val recyclerView: RecyclerView,
    val imageView: ImageView
) : BaseAnimatorListener() {
    override fun onAnimationEnd(animator: Animator) {
        // Visibility is read once the animation has ended, so both INVISIBLE and GONE select the
        // show-more icon.
        val isVisible = recyclerView.visibility == View.VISIBLE

        if (isVisible) {
            imageView.setImageResource(R.drawable.ic_show_less)
        } else {
            imageView.setImageResource(R.drawable.ic_show_more)
        }
    }
}
