/*
 * Feeds a list of banner items into a RecyclerView. Each row is inflated from the game banner card
 * layout. Binding hands the item, the click callback and the shared image request manager to
 * GameBannerViewHolder. The adapter reads the caller's list directly rather than a copy.
 */
package com.alsabex.selfcare.ui.dashboard.header

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager as ImageRequestManager
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.BannerItem

class GameBannerAdapter(
    private val bannerList: ArrayList<BannerItem>,
    private val glide: ImageRequestManager,
    private val clickListener: (item: BannerItem) -> Unit
) :
    RecyclerView.Adapter<GameBannerViewHolder>() {

    /**
     * Returns the same list instance the adapter reads from, so changes made through it change
     * what getItemCount and onBindViewHolder see.
     */
    val items: ArrayList<BannerItem> get() = bannerList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameBannerViewHolder {
        return GameBannerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.game_banner_cardview_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: GameBannerViewHolder, position: Int) {
        holder.bind(bannerList[position], clickListener, glide)
    }

    override fun getItemCount(): Int = bannerList.size
}
