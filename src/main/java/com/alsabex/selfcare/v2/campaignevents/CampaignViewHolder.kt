package com.alsabex.selfcare.v2.campaignevents

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.campaign.CampaignResponse

/**
 * T limits each holder to one ComponentsItem subtype.
 */
abstract class CampaignViewHolder<T : CampaignResponse.ComponentsItem> protected constructor(view: View) : RecyclerView.ViewHolder(view) {

  abstract fun bind(item: T)
}
