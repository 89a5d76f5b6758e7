/*
 * Binds one banner item to its card. The banner image view gets a click handler that passes the
 * item back to the adapter's callback. The background image is loaded into that view with
 * fit-center scaling. This runs on every bind, so a recycled view has its listener and image
 * replaced each time.
 */
package com.alsabex.selfcare.ui.dashboard.header

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager as ImageRequestManager
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.BannerItem
import com.bumptech.glide.load.engine.DiskCacheStrategy

class GameBannerViewHolder(val root: View) : RecyclerView.ViewHolder(root) {

    fun bind(
        item: BannerItem,
        clickListener: (item: BannerItem) -> Unit,
        glide: ImageRequestManager
    ) {
        with(root) {
            findViewById<ImageView>(R.id.game_banner).apply {
                setOnClickListener { clickListener(item) }
                // DiskCacheStrategy.ALL keeps both the downloaded source and the transformed
                // result in Glide's disk cache.
                glide.load(item.backgroundImgUrl)
                    .apply(com.bumptech.glide.request.RequestOptions.fitCenterTransform().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    .into(this)
            }
        }
    }

}
