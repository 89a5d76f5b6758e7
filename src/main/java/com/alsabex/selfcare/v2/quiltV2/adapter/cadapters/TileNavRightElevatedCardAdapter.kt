/*
 * Shows a ButtonCard as an elevated card with a navigation arrow, text rows, an optional action
 * button, a main image and an optional badge. createBinding checks that every child the layout
 * needs is present and builds TileNavRightElevatedCardBinding. bind sends taps on the card and on
 * the arrow to one shared action. For the arrow, the date, the message and the button, it passes
 * each view with a flag to androidx.compose.ui.text.style.o_2.d. It then loads the main image and
 * the badge through Glide, clearing the badge when there is none.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.viewbinding.ViewBinding
import bindings.TileNavRightElevatedCardBinding
import app.cards2.ButtonCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import androidx.viewbinding.ViewBindings

class TileNavRightElevatedCardAdapter(
    val delegate: QuiltDelegate,
) : BindingDelegate() {
    override val layoutId: Int get() {
        return R.layout.quilt_comp_tile_nav_right_elevated_card
    }

    override fun matchesItem(item: Any): Boolean {
        return item is ButtonCard
    }

    override fun bind(
        holder: DelegateViewHolder,
        item: Any,
        position: Int
    ) {
        val h = holder as DelegateViewHolder.BindingViewHolder<TileNavRightElevatedCardBinding>
        val i = item as ButtonCard
        val b = h.binding

        // One lambda serves both the whole card and the arrow, so both emit the card's own action.
        val detailClick = { delegate.emitAction(i.action) }
        b.root.setOnClickListener { detailClick() }
        b.ivNavArrow.setOnClickListener { detailClick() }
        // The flag passed here is whether the card has an action. The date, message and button
        // lines below follow the same pattern, each with its own null check.
        androidx.compose.ui.text.style.o_2.d(b.ivNavArrow, i.action != null)

        b.tvTitle.text = i.data?.title
        b.tvDesc.text = i.data?.description
        b.tvDate.text = i.data?.date
        androidx.compose.ui.text.style.o_2.d(b.tvDate, i.data?.date != null)

        b.tvMessage.text = i.data?.message
        androidx.compose.ui.text.style.o_2.d(b.tvMessage, i.data?.message != null)

        val button = i.data?.button
        b.btnAction.text = button?.title
        // The flag depends on the button's action, not its title. A button with a title but no
        // action therefore gets false.
        androidx.compose.ui.text.style.o_2.d(b.btnAction, button?.action != null)
        // The listener is set even when the card has no button, and in that case it emits a null
        // action.
        b.btnAction.setOnClickListener { delegate.emitAction(button?.action) }

        val rm = GlideUtils.getViewRequestManager(b.ivImage)
        // The main image is loaded every time, with no null check, unlike the badge below.
        rm.load(i.data?.image)
            .into(b.ivImage)

        // An empty badgeUrl counts as no badge, so both null and "" skip the Glide load.
        val badge = i.data?.badgeUrl?.takeIf { it.isNotEmpty() }
        val glideRequest = badge?.let {
            val rm = GlideUtils.getViewRequestManager(b.ivBadge)
            rm.load(badge)
                .into(b.ivBadge)
        }
        // glideRequest holds the target that into() returns, so it is null only when no badge load
        // was started. Without this branch, a holder bound again would keep the badge of the card
        // it showed before.
        if (glideRequest == null) {
            // clear the badge when there is none to load
            b.ivBadge.setImageDrawable(null)
        }
    }

    override fun createBinding(view: View): ViewBinding {
        // bar1, sp1 and sp2 are looked up only to confirm they exist. They are not stored in the
        // binding, but a layout without them still fails here.
        ViewBindings.findChildViewById<Barrier>(view, R.id.bar1)
            ?: throw missingView(view, R.id.bar1)
        val btnAction = ViewBindings.findChildViewById<Button>(view, R.id.btnAction)
            ?: throw missingView(view, R.id.btnAction)
        val ivBadge = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBadge)
            ?: throw missingView(view, R.id.ivBadge)
        val ivImage = ViewBindings.findChildViewById<ImageView>(view, R.id.ivImage)
            ?: throw missingView(view, R.id.ivImage)
        val ivNavArrow = ViewBindings.findChildViewById<ImageView>(view, R.id.ivNavArrow)
            ?: throw missingView(view, R.id.ivNavArrow)
        ViewBindings.findChildViewById<Space>(view, R.id.sp1)
            ?: throw missingView(view, R.id.sp1)
        ViewBindings.findChildViewById<Space>(view, R.id.sp2)
            ?: throw missingView(view, R.id.sp2)
        val tvDate = ViewBindings.findChildViewById<TextView>(view, R.id.tvDate)
            ?: throw missingView(view, R.id.tvDate)
        val tvDesc = ViewBindings.findChildViewById<TextView>(view, R.id.tvDesc)
            ?: throw missingView(view, R.id.tvDesc)
        val tvMessage = ViewBindings.findChildViewById<TextView>(view, R.id.tvMessage)
            ?: throw missingView(view, R.id.tvMessage)
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
            ?: throw missingView(view, R.id.tvTitle)
        // The argument order must follow the binding's constructor. Several slots share a type
        // (ImageView, TextView), so a swap would compile but wire the wrong view.
        return TileNavRightElevatedCardBinding(
            view as MaterialCardView,
            btnAction,
            ivBadge,
            ivImage,
            ivNavArrow,
            tvDate,
            tvDesc,
            tvMessage,
            tvTitle,
        )
    }

    // Error raised when a required child view is absent from the layout
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
