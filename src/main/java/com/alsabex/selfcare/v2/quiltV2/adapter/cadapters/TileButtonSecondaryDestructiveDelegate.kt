/*
 * Renders a TitleActionCard as a destructive secondary button. bind picks the action, wires it
 * into a BillsMultiClickListener2, and sets the button text from the card's data. createBinding
 * wraps the FrameLayout root and its button.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.cards2.TitleActionCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.databinding.TileButtonSecondaryDestructiveBinding
import com.alsabex.selfcare.ui.bills.BillsMultiClickListener2
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import androidx.viewbinding.ViewBindings

class TileButtonSecondaryDestructiveDelegate(
    val delegate: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.layout_quilt_component_tile_button_secondary_destructive

    override fun matchesItem(item: Any): Boolean {
        // bind casts to TitleActionCard without checking, so only that type may pass here.
        return (item is TitleActionCard)
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val h = holder as DelegateViewHolder.BindingViewHolder<*>
        val c = item as TitleActionCard
        // The card's action takes precedence over data.action. Both may be null, and null is
        // passed on unchanged.
        val action = c.action ?: c.data?.action
        with(h.binding as TileButtonSecondaryDestructiveBinding) {
            val listener = BillsMultiClickListener2(3, this@TileButtonSecondaryDestructiveDelegate, action)
            // This is set before the null-data return below, so every bind replaces the listener.
            button.setOnClickListener(listener)
            // On null data, bind returns from inside with and leaves the button's previous text in
            // place.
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
        return TileButtonSecondaryDestructiveBinding(
            view as FrameLayout,
            button
        )
    }
}
