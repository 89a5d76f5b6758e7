/*
 * Renders an ActionTitleCard as a secondary button. bind chooses an action, attaches a
 * BillsActionClickListener that carries it, and then sets the button text from the card's data.
 * createBinding wraps the FrameLayout root and its button.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.cards2.ActionTitleCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.databinding.TileButtonSecondaryBinding
import com.alsabex.selfcare.ui.bills.BillsActionClickListener
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import androidx.viewbinding.ViewBindings

class TileButtonSecondaryDelegate(val delegate: QuiltDelegate) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.layout_quilt_component_tile_button_secondary

    override fun matchesItem(item: Any): Boolean {
        return item is ActionTitleCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val h = holder as DelegateViewHolder.BindingViewHolder<*>
        val c = item as ActionTitleCard
        // The card's own action wins, and the data's action is the fallback. If both are null, the
        // listener still receives null.
        val action = c.action ?: c.data?.action
        with(h.binding as TileButtonSecondaryBinding) {
            val listener =
                BillsActionClickListener(3, this@TileButtonSecondaryDelegate, action)
            // The listener is set before the data check, so the button stays wired even when data
            // is null.
            button.setOnClickListener(listener)
            // On null data, bind returns and the button keeps whatever text it already had.
            val data = c.data ?: return
            button.text = data.title
        }
    }

    /**
     * The root must be a FrameLayout. A missing button id throws NullPointerException naming the
     * resource.
     */
    override fun createBinding(view: View): ViewBinding {
        val button = ViewBindings.findChildViewById<Button>(view, R.id.button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button))
        return TileButtonSecondaryBinding(
            view as FrameLayout,
            button
        )
    }
}
