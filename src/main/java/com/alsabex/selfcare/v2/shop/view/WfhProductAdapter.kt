/*
 * Turns a list of products into flat recycler rows: a header for each product, one banner row per
 * variant and an optional terms footer at the end. Each row is a WfhItem whose type number decides
 * the layout and holder that onCreateViewHolder builds. onBindViewHolder hands the row to that
 * holder's bind, which casts it back to the subclass it expects. The items list is the only row
 * state, and setProducts replaces it as a whole. Variant taps and the terms link report back
 * through the constructor callbacks, the link by way of WfhTermsLinkSpan.
 */
package com.alsabex.selfcare.v2.shop.view

import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.util.createClickableText
import com.alsabex.selfcare.v2.shop.model.pojo.WfhResponse

/**
 * Shows a flat list of header rows and variant banner rows built from products; row kinds are told
 * apart by the numeric type each WfhItem carries. trackClick tells whether a variant tap is also
 * reported as a banner click.
 */
class WfhProductAdapter(
    val onVariantClick: (variant: WfhResponse.VariantsItem) -> Unit,
    val onTermsClick: () -> Unit,
    val showFooter: Boolean,
    val trackClick: Boolean = true
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Positions from the RecyclerView index straight into this list.
     */
    private val items: ArrayList<WfhItem> = arrayListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The number returned must be one that onCreateViewHolder handles: 0 header, 1 variant, 2
        // footer or 3 info.
        return items[position].type
    }

    /**
     * An empty list returns early and leaves the rows already shown. Each product adds a header,
     * then one row per variant. Products with 2 and 0 variants give 4 rows: header, variant,
     * variant, header; with showFooter the terms footer follows.
     */
    fun setProducts(roamingCards: List<WfhResponse.ProductsItem>) {
        if (roamingCards.isEmpty()) return

        // Rows are built in a local list and swapped in afterwards, so items changes in a single
        // step just before the notify call.
        val items = mutableListOf<WfhItem>()
        roamingCards.forEachIndexed { index, card ->

            // add header
            items.add(WfhItem.HeaderItem(card.name ?: ""))

            // add variants
            card.variants?.forEach {
                // A product whose variants list is null adds only its header row.
                items.add(WfhItem.VariantItem(it))
            }


        }
        // Only one footer is added, after all products.
        if (showFooter) items.add(WfhItem.FooterItem)

        this.items.clear()
        this.items.addAll(items)

        // The whole list was replaced, so every visible row is rebound.
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<Any>).bind(items[position])
    }

    /**
     * Each branch casts the inflated root to the view its holder needs, so these layouts must have
     * a TextView or ImageView root, or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.fragment_shop_telco_header_row, parent, false
                ) as TextView
                HeaderViewHolder(view)
            }


            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.fragment_shop_telco_row, parent, false
                ) as ImageView
                ImageViewHolder(view)
            }

            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.fragment_shop_telco_footer_row, parent, false
                ) as TextView
                FooterViewHolder(view)
            }

            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.fragment_shop_wfh_info_row, parent, false
                )

                // The info holder gets its two text views by id from the inflated row.
                val titleView = view.findViewById<TextView>(R.id.tvTitle)
                val descriptionView = view.findViewById<View>(R.id.tvDes) as TextView
                InfoViewHolder(titleView, descriptionView)
            }

            else -> throw RuntimeException("You added a new type without handling it!")

        }
    }

    /**
     * Each subclass fixes its type number. FooterItem is an object, so every footer row shares one
     * instance.
     */
    sealed class WfhItem(val type: Int) {
        class HeaderItem(val text: String) : WfhItem(0)
        class VariantItem(val variant: WfhResponse.VariantsItem) : WfhItem(1)
        object FooterItem : WfhItem(2)
    }


    inner class InfoViewHolder(private val titleView: TextView, private val descriptionView: TextView) :
        BaseViewHolder<Any>(titleView) {
        /**
         * Puts the header text into both the title view and the description view.
         */
        override fun bind(item: Any) {
            item as WfhItem
            item as WfhItem.HeaderItem
            titleView.text = item.text
            descriptionView.text = item.text
        }
    }

    inner class HeaderViewHolder(private val textView: TextView) :
        BaseViewHolder<Any>(textView) {
        /**
         * The casts throw ClassCastException if a row of another kind reaches this holder.
         */
        override fun bind(item: Any) {
            item as WfhItem
            item as WfhItem.HeaderItem
            textView.text = item.text
        }
    }

    inner class ImageViewHolder(private val imageView: ImageView) : BaseViewHolder<Any>(imageView) {

        override fun bind(item: Any) {
            item as WfhItem
            item as WfhItem.VariantItem

            val variant = item.variant

            // Uses the banner of the first image. A null images list, an empty list or a null
            // banner gives Uri.EMPTY instead of null.
            val imageUrl = variant.images?.getOrNull(0)?.banner?.run(Uri::parse) ?: Uri.EMPTY
            GlideUtils.with(imageView).load(imageUrl).placeholder(R.drawable.refer_card_bg).into(imageView)
            // The listener is set again on each bind, so a recycled view reports the variant it
            // now shows.
            imageView.setOnClickListener {
                onVariantClick(variant)
            }
        }

    }

    inner class FooterViewHolder(private val textView: TextView) : BaseViewHolder<Any>(textView) {
        override fun bind(item: Any) {
            item as WfhItem
            item as WfhItem.FooterItem

            // Builds the terms text from the two string resources, with a span that calls back to
            // this adapter's onTermsClick.
            val text = createClickableText(
                itemView.context,
                R.string.payg_term,
                R.string.payg_term_link_text,
                WfhTermsLinkSpan(this@WfhProductAdapter)
            )

            // The ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = text
        }

    }

    /**
     * Declared inner so holders can reach the adapter's callbacks.
     */
    abstract inner class BaseViewHolder<T>(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
