/*
 * Handles a banner tile click: reports it through the owner's tracker, then emits the action.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import app.cards2.ImageIdCard
import com.alsabex.api.model.common.Action

class BannerClickListener(
    val owner: QuiltBannerTileDelegate,
    val action: Action,
    val item: ImageIdCard,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Tracking runs before emitAction; a missing deep link or card id is sent as an empty
        // string.
        owner.dashboardViewModel.value.trackPurchase(position, action.data?.deepLink?.link.orEmpty(), item.data?.id.orEmpty(), "dashboardRevamp", false)
        owner.viewModel.emitAction(action)
    }
}
