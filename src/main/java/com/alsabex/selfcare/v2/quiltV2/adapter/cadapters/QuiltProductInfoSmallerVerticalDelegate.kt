/*
 * Adapter delegate for DescriptionCard items on a MaterialCardView root. bind writes the title,
 * the description and an optional price text, loads the product image and routes taps on the card
 * to viewModel.emitAction. createBinding resolves the four child views and fails fast when any is
 * missing.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.cards2.DescriptionCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.databinding.QuiltProductInfoSmallerVerticalBinding
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView

class QuiltProductInfoSmallerVerticalDelegate(val viewModel: QuiltDelegate) : BindingDelegate() {

    override val layoutId = R.layout.quilt_comp_title_product_info_smaller_vertical

    override fun matchesItem(item: Any) = item is DescriptionCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val h = (holder as DelegateViewHolder.BindingViewHolder<*>)
        val data = (item as DescriptionCard).data
        val binding = (h.binding as QuiltProductInfoSmallerVerticalBinding)

        // Direct assignment means a null data or null field leaves the view empty instead of
        // showing the previous item's text.
        binding.title.text = data?.title
        binding.subtitle.text = data?.description
        // The price view is cleared, then written only when secondaryDescription is non-null.
        binding.price.text = null
        // The reset above matters for recycled cards: without it, an item with no
        // secondary_description would keep the previous item's price.
        data?.secondary_description?.let {
            binding.price.text = it
        }
        binding.image.let {
            // When data is null the load still runs, with a null model.
            GlideUtils.with(it)
                .load(data?.image)
                .into(it)
        }
        // Every tap emits item.action; the listener is set anew on each bind.
        binding.root.setOnClickListener { viewModel.emitAction(item.action) }
    }

    /**
     * Each lookup throws a NullPointerException naming the absent resource, so a layout change
     * that removes one of these views fails when the holder is created.
     */
    override fun createBinding(view: View) : ViewBinding {
        val rootView = view as MaterialCardView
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
        val productInfoSubTitle=
            ViewBindings.findChildViewById<TextView>(view, R.id.productInfoSubTitle)
        if (productInfoSubTitle == null) {
            val missingId = view.getResources().getResourceName(R.id.productInfoSubTitle)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val productInfoTitle = ViewBindings.findChildViewById<TextView>(view, R.id.productInfoTitle)
        if (productInfoTitle == null) {
            val missingId = view.getResources().getResourceName(R.id.productInfoTitle)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The argument order here puts the root last, after the image, price, subtitle and title,
        // unlike the other delegates in this package, which pass the root first.
        return QuiltProductInfoSmallerVerticalBinding(productInfoImage,
            productInfoPrice, productInfoSubTitle, productInfoTitle, rootView)
    }
}
