/*
 * Gives RecyclerView items that appear a slide-in translation offset by 36 dp, passing each
 * holder's adapter position along to the shared translate helper.
 */
package com.alsabex.selfcare.util

import android.content.Context
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

internal class AppearanceItemAnimator(context: Context) :
    DefaultItemAnimator() {

    val pixelOffset = ViewUtils.dpToPx(context, 36f)

    override fun animateAppearance(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo?,
        postLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo
    ): Boolean {
        AnimationUtils2.animateTranslateIn(
            viewHolder.itemView,
            viewHolder.adapterPosition,
            pixelOffset
        )
        // Reporting the finish from the view animator's end action lets RecyclerView release the
        // holder; returning true asks it to run pending animations.
        viewHolder.itemView.animate().withEndAction { dispatchAnimationFinished(viewHolder) }
        return true
    }
}
