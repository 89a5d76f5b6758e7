/*
 * Shows a TileStatusCard as an order summary: a status line colored by the order status, the order
 * id and purchase date formatted into string resources, and a nested list of products. Each card's
 * nested RecyclerView uses one RecycledViewPool owned by this delegate. Its ProductsAdapter is
 * created on the first bind of a view and reused on later binds by swapping in the new product
 * list. ProductsAdapter inflates product rows and builds their bindings by hand, in the same way
 * createBinding does.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.addSpacing
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TileStatusCard
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import databinding.ProductItemBinding
import databinding.TileStatusCardBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.colors.ContextColors
import ui.widgets.BindingItemHolder
import androidx.viewbinding.ViewBindings

class TileStatusCardDelegate(
    private val delegate: QuiltDelegate,
) : BindingDelegate() {
    /**
     * A single pool serves the product lists of all cards this delegate binds, so product row
     * views can be reused from one card to another.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    override val layoutId: Int get() = R.layout.quilt_comp_tile_status_card

    override fun matchesItem(item: Any) = item is TileStatusCard

    // Binds the card's views, failing on the first required view that is missing
    override fun createBinding(view: View): TileStatusCardBinding {
        // hRule is only checked for presence and is not passed into the binding.
        var missingId = R.id.hRule
        if (ViewBindings.findChildViewById<View>(view, R.id.hRule) != null) {
            missingId = R.id.rvProducts
            val rvProducts = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvProducts)
            if (rvProducts != null) {
                missingId = R.id.tvOrderId
                val tvOrderId = ViewBindings.findChildViewById<TextView>(view, R.id.tvOrderId)
                if (tvOrderId != null) {
                    missingId = R.id.tvOrderStatus
                    val tvOrderStatus = ViewBindings.findChildViewById<TextView>(view, R.id.tvOrderStatus)
                    if (tvOrderStatus != null) {
                        missingId = R.id.tvPurchaseDate
                        val tvPurchaseDate = ViewBindings.findChildViewById<TextView>(view, R.id.tvPurchaseDate)
                        if (tvPurchaseDate != null) {
                            // The root must be a MaterialCardView, or this cast throws.
                            return TileStatusCardBinding(
                                view as MaterialCardView,
                                rvProducts,
                                tvOrderId,
                                tvOrderStatus,
                                tvPurchaseDate
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bind(holder: DelegateViewHolder,
        item: Any,
        position: Int
    ) {
        holder as DelegateViewHolder.BindingViewHolder<TileStatusCardBinding>
        val cardItem = item as TileStatusCard
        val cardBinding = holder.binding
        val context = cardBinding.root.context
        val data = cardItem.data

        val status = cardItem.data?.orderStatus
        cardBinding.tvOrderStatus.text = data?.orderStatusText
        cardBinding.tvOrderStatus.setTextColor(
            when (status) {
                TileStatusCard.Status.Success -> ContextColors.getColor(
                    context,
                    R.color.uiSuccess
                )

                TileStatusCard.Status.Pending -> ContextColors.getColor(
                    context,
                    R.color.uiWarn
                )

                else -> ContextColors.getColor(
                    context,
                    R.color.colorPrimary
                )
            }
        )

        // A missing order id or purchase date is formatted as an empty string instead of the text
        // "null".
        cardBinding.tvOrderId.text = context.getString(R.string.lbl_fmt_order_id, data?.orderId.orEmpty())
        cardBinding.tvPurchaseDate.text = context.getString(R.string.lbl_fmt_purchase_date, data?.purchaseDate.orEmpty())

        cardBinding.rvProducts.run {
            setRecycledViewPool(viewPool)
            isNestedScrollingEnabled = false

            // A null adapter marks the first bind of this view, so the adapter, the layout manager
            // and the spacing are set up only once per view.
            when (adapter) {
                null -> {
                    adapter = ProductsAdapter(data?.products.orEmpty())
                    layoutManager = LinearLayoutManager(context)
                    addSpacing(topSpacingDp = 8f)
                }

                else -> {
                    (adapter as ProductsAdapter).run {
                        // Swapping the list and then calling notifyDataSetChanged redraws the rows
                        // for the card now bound, for example going from 3 products to 1.
                        this.products = data?.products.orEmpty()
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * products is a var so that a later bind can replace it in place without building a new
     * adapter.
     */
    inner class ProductsAdapter(
        var products: List<TileStatusCard.Product>,
    ) : RecyclerView.Adapter<ProductsAdapter.ProductViewHolder>() {
        override fun getItemCount() = products.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tile_status_product, parent, false)
            // missingId follows the same pattern as createBinding, naming the view whose lookup
            // failed.
            var missingId = R.id.tvPrice
            val tvPrice = ViewBindings.findChildViewById<TextView>(view, R.id.tvPrice)
            if (tvPrice != null) {
                missingId = R.id.tvProductName
                val tvProductName = ViewBindings.findChildViewById<TextView>(view, R.id.tvProductName)
                if (tvProductName != null) {
                    return ProductViewHolder(
                        ProductItemBinding(view as ConstraintLayout, tvPrice, tvProductName)
                    )
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            // Rows are filled through bindProduct directly, which skips the cast that bind
            // performs.
            holder.bindProduct(products[position])
        }

        inner class ProductViewHolder(binding: ProductItemBinding) : BindingItemHolder<ProductItemBinding, Any?>(binding) {
            override fun bind(position: Int, item: Any?) {
                // This cast throws for any item that is not a TileStatusCard.Product.
                bindProduct(item as TileStatusCard.Product)
            }

            fun bindProduct(item: TileStatusCard.Product) {
                this.binding.run {
                    tvProductName.text = item.productName
                    tvPrice.text = item.price
                }
            }
        }
    }
}
