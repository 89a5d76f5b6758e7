/*
 * Adapter delegate for TileImageActionComponent items on a MaterialCardView root, with the same
 * fields as the smaller variant. bind writes the title, description and secondary_description,
 * loads the image and sends taps to viewModel.emitAction. createBinding finds the four children or
 * throws.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.cards2.TileImageActionComponent
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.databinding.QuiltProductInfoVerticalBinding
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView

class QuiltProductInfoVerticalDelegate(val viewModel: QuiltDelegate) : BindingDelegate() {

    override val layoutId = R.layout.quilt_comp_title_product_info_vertical

    override fun matchesItem(item: Any) = item is TileImageActionComponent

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val h = (holder as DelegateViewHolder.BindingViewHolder<*>)
        val data = (item as TileImageActionComponent).data
        val binding=(h.binding as QuiltProductInfoVerticalBinding)
        // Each text is assigned even when null, so a missing data or field clears the view; this
        // is why price needs no separate reset step here.
        binding.title.text=data?.title
        binding.subtitle.text=data?.description
        binding.price.text=data?.secondary_description
        binding.image.let {
            // The load runs even when data is null, passing a null model.
            GlideUtils.with(it)
                .load(data?.image)
                .into(it)
        }
        // The listener is replaced on each bind and emits item.action whether or not it is null.
        binding.root.setOnClickListener { viewModel.emitAction(item.action) }
    }
    /**
     * Any missing child id throws a NullPointerException carrying the resource name, so the layout
     * must keep all four ids.
     */
    override fun createBinding(view: View) : ViewBinding {
        val productInfoImage = ViewBindings.findChildViewById<ImageView>(view, R.id.productInfoImage)
        if (productInfoImage == null) {
            val missingId = view.getResources().getResourceName(R.id.productInfoImage)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val productInfoPrice = ViewBindings.findChildViewById<TextView>(view, R.id.productInfoPrice)
        if (productInfoPrice == null) {
            val missingId = view.getResources().getResourceName(R.id.productInfoPrice)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val productInfoSubTitle = ViewBindings.findChildViewById<TextView>(view, R.id.productInfoSubTitle)
        if (productInfoSubTitle == null) {
            val missingId = view.getResources().getResourceName(R.id.productInfoSubTitle)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val productInfoTitle = ViewBindings.findChildViewById<TextView>(view, R.id.productInfoTitle)
        if (productInfoTitle == null) {
            val missingId = view.getResources().getResourceName(R.id.productInfoTitle)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The root cast happens only after all lookups succeed; here the root comes first, then
        // the image, price, subtitle and title.
        return QuiltProductInfoVerticalBinding(view as MaterialCardView,
            productInfoImage, productInfoPrice, productInfoSubTitle, productInfoTitle)
    }
}
