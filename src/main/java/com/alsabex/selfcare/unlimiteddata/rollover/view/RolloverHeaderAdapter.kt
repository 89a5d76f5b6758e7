/*
 * Shows header banners in a RecyclerView, each row with a title, an optional subtitle and a
 * foreground and background image. The banners list is a plain public property read on every bind.
 * The image request manager comes from bannerImageProvider, which is called once per image on each
 * bind.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.view

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.unlimiteddata.rollover.model.pojo.UnlimitedDataRollOverResponse
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * bannerImageProvider is a function, so the manager is fetched at bind time rather than held by
 * the adapter.
 */
class RolloverHeaderAdapter(private val bannerImageProvider: () -> CircleRequestManager) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null and empty both give zero rows. Assigning a new list does not notify the RecyclerView,
     * because the property has no custom setter.
     */
    var banners: List<UnlimitedDataRollOverResponse.Banner>? = listOf()

    /**
     * The views are looked up once per inflated row and reused whenever the row is rebound.
     */
    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.tvTitle)
        val subtitleText: TextView = view.findViewById(R.id.tvSubtitle)

        val foregroundImage: ImageView = view.findViewById(R.id.ivForeground)
        val backgroundImage: ImageView = view.findViewById(R.id.ivBackground)

    }

    override fun getItemCount(): Int {
        return banners?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BannerViewHolder).run {
            // A null list or null entry skips binding, so a recycled row keeps the contents from
            // its last bind.
            banners?.get(position)?.let { banner ->
                val subTitleText = holder.subtitleText
                // Only the first banner gets a 50sp subtitle and the rest get 24sp. Both branches
                // set a size so a recycled row never keeps the other size.
                if (position == 0) {
                    subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50f)
                } else {
                    subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                }
                titleText.text = banner.title
                // Visibility is set on both paths so a recycled row that hid its subtitle shows it
                // again when the new banner has one.
                if (banner.subtitle.isNullOrEmpty()) {
                    subTitleText.visibility = View.GONE
                } else {
                    subTitleText.visibility = View.VISIBLE
                    subTitleText.text = banner.subtitle
                }
                // The ?. chain skips apply and into when load returns null. DiskCacheStrategy.ALL
                // caches both the downloaded and the fit-centred image.
                bannerImageProvider().load(banner.foregroundImage)?.apply(com.bumptech.glide.request.RequestOptions.fitCenterTransform().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    ?.into(holder.foregroundImage)
                bannerImageProvider().load(banner.backgroundImage)?.apply(com.bumptech.glide.request.RequestOptions.fitCenterTransform().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    ?.into(holder.backgroundImage)
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself. There is only one view
     * type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BannerViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_rollover_header,
                parent,
                false
            )
        )
    }
}
