/*
 * Shows a SubtitleTextCard as a title stacked over a subtitle. The adapter matches those cards and
 * builds its binding from two text views in a ConstraintLayout root. On bind it copies the two
 * strings across.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.cards2.SubtitleTextCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import tilebinding.TextStackRevampBinding
import androidx.viewbinding.ViewBindings

class TextStackRevampAdapter(val delegate: QuiltDelegate) : BindingDelegate() {
    @get:LayoutRes
    override val layoutId: Int get() = R.layout.tile_text_stack_revamp_adapter

    override fun matchesItem(item: Any) = item is SubtitleTextCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val bHolder = holder as DelegateViewHolder.BindingViewHolder<*>
        val dsTypeStack = item as SubtitleTextCard
        val layout = bHolder.binding as TextStackRevampBinding
        // Null data sets both texts to null, which a TextView shows as empty, so a recycled holder
        // never keeps an earlier item's words.
        layout.title.text = dsTypeStack.data?.title
        layout.subtitle.text = dsTypeStack.data?.subtitle
    }

    // Binds the layout's views, failing on the first one that is missing.
    override fun createBinding(view: View): ViewBinding {
        // id follows the lookup so the exception names the first missing view, and subtitle is
        // checked before title.
        var id = R.id.subtitle
        val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.subtitle)
        if (subtitle != null) {
            id = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            if (title != null) {
                // The root is cast only once both views exist, and a root that is not a
                // ConstraintLayout then throws a ClassCastException.
                return TextStackRevampBinding(view as ConstraintLayout, subtitle, title)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
