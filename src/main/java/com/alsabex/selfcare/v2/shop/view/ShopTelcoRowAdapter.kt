/*
 * Shows the items of one OffersProduct as rounded image cards. The response is replaced from
 * outside, as ShopTitleObserver does before it notifies the adapter. Rows are counted and bound
 * from whatever response is held at that moment. A tap on a card goes to a
 * DispatchingClickListener built with the holder and the row's item.
 */
package com.alsabex.selfcare.v2.shop.view

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.click.DispatchingClickListener
import app.purchase.OffersProduct
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils

class ShopTelcoRowAdapter(var response: OffersProduct?, val listener: ItemSelectListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // Gives zero rows when there is no response or the response has no items.
        return response?.items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder wraps the roaming_card ImageView found inside the inflated row, not the row's
        // root, so itemView is that card.
        return RowViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_shop_telco_row, parent, false)
                .findViewById(R.id.roaming_card), listener
        )
    }

    class RowViewHolder(
        imageView: ImageView,
        val listener: ItemSelectListener
    ) : RecyclerView.ViewHolder(imageView) {
        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: OffersProduct.Item? = response?.items?.get(position)
        val uri = item?.image?.url?.let { Uri.parse(it) } ?: Uri.EMPTY
        // Since itemView is roaming_card itself, findViewById returns that same view.
        val imageView = holder.itemView.findViewById<ImageView>(R.id.roaming_card)
        GlideUtils.getViewRequestManager(imageView)
            .load(uri)
            .placeholder(R.drawable.refer_card_bg)
            .apply(
                RequestOptions().transform(
                    RoundedCorners(28)
                )
            )
            .into(imageView)
        imageView
            .setOnClickListener(
                DispatchingClickListener(
                    10,
                    holder,
                    item
                )
            )
    }
}
