/*
 * Shows a sectioned shop list in a RecyclerView that mixes text headers, image cards for product
 * variants and a terms footer. Callers fill items with SectionItem entries and then notify the
 * adapter. getItemViewType reports each entry's type, onCreateViewHolder inflates the matching
 * row, and onBindViewHolder hands the entry to that holder's bind. A tap on a variant card goes to
 * onVariantClick with that variant, and a tap on the terms link goes through TermsLinkSpan to
 * onTermsClick.
 */
package com.alsabex.selfcare.v2.shop.view

import android.net.Uri
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.util.createClickableText
import com.alsabex.selfcare.v2.shop.model.pojo.ShopResponse

class ShopPackageAdapter(
    val onTermsClick: () -> Unit,
    val onVariantClick: (ShopResponse.VariantsItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable, and the adapter never fills or clears it itself, so whoever changes it
     * must also call a notify method before the next layout pass.
     */
    val items = ArrayList<SectionItem>()

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun getItemCount(): Int = items.size

    /**
     * The root of each inflated layout is cast directly, so the header and footer layouts need a
     * TextView root and the row layout an ImageView root; any other root throws ClassCastException
     * here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SectionItem.HeaderItem.TYPE -> {
                HeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.fragment_shop_telco_header_row,
                            parent,
                            false
                        ) as TextView
                )
            }
            SectionItem.VariantItem.TYPE -> {
                VariantViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.fragment_shop_telco_row, parent, false) as ImageView
                )
            }
            SectionItem.TermsItem.TYPE -> {
                TermsViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.fragment_shop_telco_footer_row,
                            parent,
                            false
                        ) as TextView
                )
            }
            else -> {
                throw RuntimeException("You added a new type without handling it!")
            }
        }
    }

    /**
     * This unchecked cast holds because every holder built in onCreateViewHolder extends
     * SectionViewHolder<SectionItem>. Each bind then casts to its own subtype, which matches
     * because the view type came from the same entry.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sectionHolder = holder as SectionViewHolder<SectionItem>
        sectionHolder.bind(items[position])
    }

    sealed class SectionItem(val type: Int) {
        class HeaderItem(val text: String) : SectionItem(TYPE) {
            companion object {
                const val TYPE = 0
            }
        }

        class VariantItem(val variant: ShopResponse.VariantsItem) : SectionItem(TYPE) {
            companion object {
                const val TYPE = 1
            }
        }

        /**
         * Passes 2 to the base constructor and also exposes TYPE = 2, so type and TYPE agree, as
         * they do for the two items that use a companion constant.
         */
        object TermsItem : SectionItem(2) {
            const val TYPE = 2
        }
    }

    abstract class SectionViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: T)
    }

    inner class HeaderViewHolder(private val textView: TextView) :
        SectionViewHolder<SectionItem>(textView) {
        override fun bind(item: SectionItem) {
            item as SectionItem.HeaderItem
            textView.text = item.text
        }
    }

    inner class VariantViewHolder(private val imageView: ImageView) :
        SectionViewHolder<SectionItem>(imageView) {
        override fun bind(item: SectionItem) {
            item as SectionItem.VariantItem
            val variant = item.variant
            // Only the first image's banner is used. A null images list, an empty list or a null
            // banner falls back to Uri.EMPTY instead of a null model.
            val uri = variant.images?.getOrNull(0)?.banner?.let { Uri.parse(it) } ?: Uri.EMPTY

            // DiskCacheStrategy.NONE keeps these banners out of Glide's disk cache, so each bind
            // fetches the image again unless it is still held in memory.
            GlideUtils.getViewRequestManager(imageView)
                .load(uri)
                .placeholder(R.drawable.refer_card_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(imageView)
            // The listener is reset on every bind so that a recycled card reports the variant it
            // now shows, not the one it showed before.
            imageView.setOnClickListener { onVariantClick.invoke(variant) }
        }
    }

    inner class TermsViewHolder(private val textView: TextView) :
        SectionViewHolder<SectionItem>(textView) {
        override fun bind(item: SectionItem) {
            item as SectionItem.TermsItem
            // A new span is made for each bind, and it reaches onTermsClick through its reference
            // to this adapter.
            val clickableSpan = TermsLinkSpan(this@ShopPackageAdapter)
            val spanString: SpannableString = createClickableText(
                itemView.context, R.string.payg_term,
                R.string.payg_term_link_text, clickableSpan
            )

            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so
            // the link would not respond.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = spanString
        }
    }
}
