/*
 * Binds a TitleCard3 to a card whose title and subtitle come from the item's title and
 * description. createBinding checks and wraps both views once per holder, and bind then shows each
 * text only when its field is present.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.cards2.TitleCard3
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.TileElevatedCardTextBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder

class TileElevatedCardTextDelegate(
    val viewModel: QuiltDelegate,
) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.quilt_component_tile_elevated_card_text

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val viewHolder = holder as DelegateViewHolder.BindingViewHolder<*>
        val layoutData = item as TitleCard3
        val binding = viewHolder.binding as TileElevatedCardTextBinding

        with(layoutData.data) {
            // A non-null title, even an empty one, makes the title view visible; a null title
            // leaves the view as it was.
            this?.title?.let {
                binding.title.apply {
                    visibility = View.VISIBLE
                    text = it
                }
            }

            this?.description?.let {
                binding.subtitle.apply {
                    // An empty description hides the subtitle with GONE, removing its space; a
                    // null description leaves the subtitle untouched.
                    visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                    this.text = it
                }
            }

        }
    }

    // Looks up the layout's views and fails on the first one that is missing
    override fun createBinding(view: View): androidx.viewbinding.ViewBinding {
        // Lookups run subtitle first, then title, and missingId follows them, so the thrown
        // message names the first missing one; the root must be a FrameLayout.
        var missingId = R.id.subtitle
        run {
            val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.subtitle) ?: return@run
            missingId = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: return@run
            return TileElevatedCardTextBinding(view as FrameLayout, subtitle, title)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun matchesItem(item: Any): Boolean = item is TitleCard3
}
