/*
 * Shows a HeroCard as one button. createBinding makes sure the layout has its button child and
 * wraps it in ButtonTileBinding. bind sets the button's title and sends clicks to the delegate's
 * emitAction with the card's action. It then starts a Glide load of startImageUrl into a
 * CompoundDrawableTarget, so the loaded image shows up later as the button's start drawable.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import bindings.ButtonTileBinding
import app.cards2.HeroCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import androidx.viewbinding.ViewBindings

class ButtonTileAdapter(
    val delegate: QuiltDelegate,
) : BindingDelegate() {
    override val layoutId: Int get() {
        return R.layout.quilt_comp_tile_button
    }

    /**
     * Only HeroCard items are accepted, and bind's casts to HeroCard and ButtonTileBinding rely on
     * this match.
     */
    override fun matchesItem(item: Any): Boolean {
        return item is HeroCard
    }

    override fun bind(
        holder: DelegateViewHolder,
        item: Any,
        position: Int
    ) {
        val h = holder as DelegateViewHolder.BindingViewHolder<ButtonTileBinding>
        val i = item as HeroCard
        val b = h.binding
        b.button.text = i.data?.title
        // Each bind replaces the previous listener, so a holder that is bound again always emits
        // the action of the card it now shows, even when that action is null.
        b.button.setOnClickListener { delegate.emitAction(i.action) }

        // The request manager comes from the button, and the result goes to a new
        // CompoundDrawableTarget built for this holder, not into an ImageView.
        val rm = GlideUtils.getViewRequestManager(b.button)
        rm.load(i.data?.startImageUrl)
            .centerInside()
            .into(CompoundDrawableTarget(h))
    }

    override fun createBinding(view: View): ViewBinding {
        val button = ViewBindings.findChildViewById<Button>(view, R.id.button)
            ?: throw missingView(view, R.id.button)
        return ButtonTileBinding(
            view as FrameLayout,
            button
        )
    }

    // Error raised when a required child view is absent from the layout
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
