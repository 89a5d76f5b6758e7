/*
 * Binds a title, an optional subtitle and a switch from a TileDataActionComponent. A card with a
 * local data key gets a store-backed switch: ToggleCheckedListener saves presses, and bind reads
 * the saved value back. A card without a key gets a switch driven by ToggleTouchListener, which
 * consumes touches and emits the card's action. In that case the shown state comes from the card's
 * enabled flag.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import binding.ToggleRightBinding
import app.cards2.TileDataActionComponent
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import androidx.viewbinding.ViewBindings

class ToggleRightAdapter(val delegate: QuiltDelegate) : BindingDelegate() {
    @get:LayoutRes
    override val layoutId: Int get() = R.layout.quilt_comp_tile_toggle_right

    override fun matchesItem(item: Any) = item is TileDataActionComponent

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val vh = holder as DelegateViewHolder.BindingViewHolder<*>
        val data = item as TileDataActionComponent
        (vh.binding as ToggleRightBinding).also { holder ->
            holder.title.text = data.data?.title
            holder.subtitle.text = data.data?.desc
            androidx.compose.ui.text.style.o_2.d(holder.subtitle, data.data?.desc != null)
            val key = data.data?.localDataKey
            // A keyed card reads the stored flag, and gets false when nothing was saved.
            val state = if (key != null) {
                // This removes any touch listener left on this recycled holder by an earlier item
                // without a key, so touches reach the switch again.
                holder.toggle.setOnTouchListener(null)
                holder.toggle.setOnCheckedChangeListener(ToggleCheckedListener(this, key))
                delegate.dataStore.getBoolean(key, false)
            } else {
                // The touch listener takes every event, so the switch cannot flip itself. The
                // shown state follows enabled, and is false when that is absent.
                holder.toggle.setOnTouchListener(ToggleTouchListener(this, data))
                data.data?.enabled ?: false
            }
            // This is set after the listeners, so it may fire ToggleCheckedListener, which ignores
            // it because the switch is not pressed.
            holder.toggle.isChecked = state
        }
    }

    // Binds the layout's views, failing on the first one that is missing.
    override fun createBinding(view: View): ViewBinding {
        // id follows the lookup in progress, so the message names the first missing view. barrier1
        // and sp1 must exist but are not kept in the binding.
        var id = R.id.barrier1
        if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrier1) != null) {
            id = R.id.sp1
            if (ViewBindings.findChildViewById<Space>(view, R.id.sp1) != null) {
                id = R.id.swToggle
                val toggle = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.swToggle)
                if (toggle != null) {
                    id = R.id.tvSubtitle
                    val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvSubtitle)
                    if (subtitle != null) {
                        id = R.id.tvTitle
                        val title = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                        if (title != null) {
                            return ToggleRightBinding(view as ConstraintLayout, toggle, subtitle, title)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
