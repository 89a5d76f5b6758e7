/*
 * Binds ShopProductsItem entries into product cards showing the new cashback, a title, an image
 * loaded with Glide and, when present, a struck-through old cashback. onCreateViewHolder checks
 * the five required children of shop_item_adapter and builds a ShopItemBinding. onBindViewHolder
 * fills those views, attaches a click listener that receives this adapter and the item, and sizes
 * each card's width from the screen width.
 */
package quilt.ui

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import app.binding.ShopItemBinding
import app.shopback.ShopProductsItem
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.dialogs.ActionClickListener
import androidx.viewbinding.ViewBindings

class ShopItemAdapter(val handler: ActionListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<ShopProductsItem>? = listOf()

    override fun getItemCount(): Int = items?.size!!

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ShopItemViewHolder
        val itemData = items!![position]

        with(holder.binding) {
            newDiscount.text = itemData.newCashback
            cashbackLabel.text = itemData.title

            // The image request goes through the view's request manager, so Glide replaces any
            // earlier load on a recycled view with this one.
            lazadaIcon.run { GlideUtils.getViewRequestManager(this).load(itemData.image).into(this) }

            // Whether the old cashback shows depends on oldCashback itself being non-empty.
            if (!itemData.oldCashback.isNullOrEmpty()) {
                holder.binding.strikeText.apply {
                    visibility = View.VISIBLE
                    text = itemData.oldCashback
                    // OR-ing adds the strike-through flag and keeps the other paint flags.
                    // Rebinding a recycled view that already has it changes nothing.
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            } else {
                holder.binding.strikeText.visibility = View.GONE
            }

            // Inside root.run, this is the root view, so the labelled this@ShopItemAdapter is
            // needed to pass the adapter to the listener.
            root.run { setOnClickListener(ActionClickListener(1, this@ShopItemAdapter, itemData)) }

            /**
             * customised screen width div by 2.4
             */
            val itemWidth = (holder.itemView.context.resources.displayMetrics.widthPixels / 2.4).toInt()
            // Example: a 1080-pixel-wide display gives 1080 / 2.4 = 450 pixels, so about two and a
            // half cards fit across; toInt drops any fraction. The params are assigned back so the
            // root is laid out with the new width.
            val params = root.layoutParams
            params.width = itemWidth
            root.layoutParams = params
        }
    }

    class ShopItemViewHolder(val binding: ShopItemBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }

    /**
     * missingId is advanced before each lookup, so the exception names the first absent child.
     * textGroup is only checked for presence and is not kept, and the ConstraintLayout root fills
     * two binding arguments.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.shop_item_adapter, parent, false)
        // id of the child looked up last, reported when it is missing
        var missingId = R.id.cashback_label
        val cashbackLabel = ViewBindings.findChildViewById<TextView>(view, R.id.cashback_label)
        if (cashbackLabel != null) {
            missingId = R.id.lazada_icon
            val lazadaIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.lazada_icon)
            if (lazadaIcon != null) {
                missingId = R.id.new_discount
                val newDiscount = ViewBindings.findChildViewById<TextView>(view, R.id.new_discount)
                if (newDiscount != null) {
                    val layout = view as ConstraintLayout
                    missingId = R.id.strikeText
                    val strikeText = ViewBindings.findChildViewById<TextView>(view, R.id.strikeText)
                    if (strikeText != null) {
                        missingId = R.id.textGroup
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.textGroup) != null) {
                            val binding = ShopItemBinding(layout, cashbackLabel, lazadaIcon, newDiscount, layout, strikeText)
                            return ShopItemViewHolder(binding)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
