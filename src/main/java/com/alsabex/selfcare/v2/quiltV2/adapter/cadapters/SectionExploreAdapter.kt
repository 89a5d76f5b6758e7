/*
 * Binds an ImageTitleCard to a tappable card that shows its title. Taps are sent to a ClickHandler
 * built with this adapter and the item.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cards2.ImageTitleCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.dailypack.ClickHandler
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.VisibilityListener
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import databinding.SectionExploreBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import androidx.viewbinding.ViewBindings

class SectionExploreAdapter(
    val viewModel: QuiltDelegate,
    val listener: VisibilityListener?
) : BindingDelegate() {

    override val layoutId: Int get() {
        return R.layout.quilt_comp_section_explore
    }

    override fun matchesItem(item: Any): Boolean {
        return item is ImageTitleCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingViewHolder<*>
        val page = (item as ImageTitleCard).data

        with(holder.binding as SectionExploreBinding) {
            // With null data the title is cleared, so a recycled view does not keep its earlier text.
            title.text = page?.title
            // ClickHandler gets the code 4, the whole card and this adapter. Each bind installs a
            // new handler, replacing the one on a recycled view.
            card.setOnClickListener(ClickHandler(4, item, this@SectionExploreAdapter))
        }
    }

    override fun createBinding(view: View): androidx.viewbinding.ViewBinding {
        // The caret must exist for the binding to build, although the binding does not keep it.
        // The error names the caret first and the title only when the caret was found.
        var missingId = R.id.caret
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.caret) != null) {
            val card = view as MaterialCardView
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            if (title != null) {
                // The root card fills both the root and card fields of the binding.
                return SectionExploreBinding(card, card, title)
            }
            missingId = R.id.title
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
