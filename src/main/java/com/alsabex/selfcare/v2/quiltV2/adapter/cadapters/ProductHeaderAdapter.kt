/*
 * Binds ProductImageCard items into a product header made of a cover image, a title and a
 * circle-cropped product image, each filled from the card's data. The title is always assigned and
 * becomes null when data is null. Each image is loaded only when its own value is non-null.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import androidx.viewbinding.ViewBinding
import app.cards2.ProductImageCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.ProductHeaderBinding

class ProductHeaderAdapter(private val delegate: QuiltDelegate) : BindingDelegate() {

    override val layoutId: Int
        get() = R.layout.quilt_component_tile_product_header

    override fun matchesItem(item: Any): Boolean {
        return item is ProductImageCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val vh = holder as DelegateViewHolder.BindingViewHolder<ProductHeaderBinding>
        val what = item as ProductImageCard
        vh.binding.apply {
            what.data?.apply {
                // Here `this` is the data's cover image value, not the view, so the view is
                // reached explicitly through vh.binding.
                productCoverImage?.apply {
                    GlideUtils.getViewRequestManager(vh.binding.productCoverImage)
                        .load(this)
                        .into(vh.binding.productCoverImage)
                }
            }
            productTitle.text = what.data?.productTitle
            what.data?.apply {
                // When the image value is null no load starts, and a recycled view keeps its
                // earlier image.
                productImage?.apply {
                    GlideUtils.getViewRequestManager(vh.binding.productImage)
                        .load(this)
                        .circleCrop()
                        .into(vh.binding.productImage)
                }
            }
        }

    }

    override fun createBinding(view: View): ViewBinding {
        return ProductHeaderBinding.bind(view)
    }
}
