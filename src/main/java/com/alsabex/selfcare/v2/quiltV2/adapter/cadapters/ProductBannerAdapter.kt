/*
 * Binds ProductCard items by passing the product's title, description, variant, full price and
 * discounted price to the deal view in a single call. When the card's data is null the deal view
 * is not updated, so a recycled view keeps the earlier card's text.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import androidx.viewbinding.ViewBinding
import app.cards2.ProductCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.ProductBannerBinding

class ProductBannerAdapter(private val delegate: QuiltDelegate) : BindingDelegate() {

    override val layoutId: Int
        get() = R.layout.quilt_comp_tile_product_banner

    override fun matchesItem(item: Any): Boolean {
        return item is ProductCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val vh = holder as DelegateViewHolder.BindingViewHolder<ProductBannerBinding>
        val what = item as ProductCard
        vh.binding.dealView.apply {
            // Inside this nested apply, the five names resolve against the card data first, ahead
            // of any members of the deal view.
            what.data?.apply {
                setDealsViewText(
                    productTitle,
                    productDesc,
                    productVariant,
                    productFullPrice,
                    productDiscPrice
                )
            }
        }
    }

    override fun createBinding(view: View): ViewBinding {
        return ProductBannerBinding.bind(view)
    }
}
