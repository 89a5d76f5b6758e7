/*
 * Binds a TitleCard to a centered header layout: createBinding finds the single title view and
 * wraps it in ComponentHeaderCenterBinding, and bind writes the card's title into it.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.core.view.isVisible
import app.cards2.TitleCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import layoutbinding.LayoutBinding
import quiltbinding.ComponentHeaderCenterBinding

class ComponentHeaderCenterAdapterDelegate(
    val viewModel: QuiltDelegate,
) : BindingDelegate() {
    override val layoutId: Int get()
        = R.layout.quilt_component_header_center
    override fun matchesItem(item: Any) = item is TitleCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        with(holder as DelegateViewHolder.BindingViewHolder<*>) {
            val card = item as TitleCard
            val titleText = card.data?.title
            val binding = binding as ComponentHeaderCenterBinding

            with(binding) {
                title.apply {
                    // The title is shown on every bind. A card with null data sets the text to
                    // null, which clears a title left by an earlier item.
                    isVisible = true
                    text = titleText
                }
            }
        }
    }

    override fun createBinding(view: View): LayoutBinding {
        // The cast runs before the lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when the title view exists.
        val layout = view as LinearLayout
        val __viewId = R.id.title
        val title = ViewBindings.findChildViewById<TextView>(view, __viewId)
        if (title != null) {
            return ComponentHeaderCenterBinding(layout, title)
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(__viewId)))
    }
}
