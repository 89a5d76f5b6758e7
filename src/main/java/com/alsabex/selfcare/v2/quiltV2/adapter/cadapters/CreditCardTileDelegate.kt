/*
 * Renders a NavCard as a credit card tile. createBinding finds the four child views and wraps them
 * in a CreditCardTileBinding. bind then fills the title and card number from the card's data,
 * loads the card and nav icons with Glide, and sets the tile's click listener. The casts in bind
 * rely on matchesItem having let only NavCard items through.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.cards2.NavCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.databinding.CreditCardTileBinding
import com.alsabex.selfcare.dashboard.telco.view.ItemClickListener
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import androidx.viewbinding.ViewBindings

class CreditCardTileDelegate(
    val delegate: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.quilt_comp_tile_credit_card

    /**
     * bind casts item to NavCard without checking, so this test must accept only types that bind
     * can handle.
     */
    override fun matchesItem(item: Any): Boolean {
        return item is NavCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        // This assumes the holder was built from createBinding below, so its binding is a
        // CreditCardTileBinding.
        val h = holder as DelegateViewHolder.BindingViewHolder<*>
        val c = item as NavCard
        val b = h.binding
        b as CreditCardTileBinding
        // With null data, both texts are set to null, which also clears whatever a recycled row
        // showed before.
        b.title.text = c.data?.title
        b.cardNumber.text = c.data?.description
        // Unlike the nav arrow below, this load sets no error drawable.
        val requestManager = GlideUtils.getContextRequestManager(h.context)
        requestManager
            .load(c.data?.cardIcon)
            .into(b.cardImage)

        // If this load fails, Glide shows ic_arrow_right_24dp instead.
        GlideUtils.getContextRequestManager(h.context)
            .load(c.data?.navIcon)
            .error(R.drawable.ic_arrow_right_24dp)
            .into(b.navArrow)
        // Each bind sets a new listener that holds the current card, replacing the one left from
        // the row's previous item.
        b.root.setOnClickListener(ItemClickListener(6, this, c))
    }

    /**
     * A missing child id throws NullPointerException naming the resource, and a root that is not a
     * ConstraintLayout fails the cast. The layout and these ids must agree.
     */
    override fun createBinding(view: View): ViewBinding {
        val ivCard = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCard)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivCard))
        val ivNavArrow = ViewBindings.findChildViewById<ImageView>(view, R.id.ivNavArrow)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivNavArrow))
        val tvCardNo = ViewBindings.findChildViewById<TextView>(view, R.id.tvCardNo)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvCardNo))
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle))
        return CreditCardTileBinding(
            view as ConstraintLayout,
            ivCard,
            ivNavArrow,
            tvCardNo,
            tvTitle,
        )
    }
}
