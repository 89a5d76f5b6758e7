/*
 * One click listener serving two screens, chosen by type. With 0, owner is a
 * PromotionDialogFragment and payload a PromotionBanner; with any other value, they are a
 * WfhProductAdapter and a WfhResponse.VariantsItem. The casts are not checked against type, so a
 * mismatched owner or payload throws ClassCastException on click.
 */
package com.alsabex.selfcare.v2.shop.view

import instrumentation2.ClickStreamTracker as Analytics
import android.os.Parcelable
import android.view.View
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import analytics3.ActionListener as IActionTypeController
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.PromotionBanner
import com.alsabex.selfcare.v2.shop.model.pojo.WfhResponse
import utils.ListUtils as ResourceProvider

class DispatchClickListener(
    private val owner: Any,
    private val payload: Parcelable,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = owner as PromotionDialogFragment
                val banner = payload as PromotionBanner
                (fragment.activity as IActionTypeController).onAction(banner.actionButton?.action, null)
                fragment.lazyTracker.value.reset()
            }
            else -> {
                val adapter = owner as WfhProductAdapter
                val item = payload as WfhResponse.VariantsItem
                adapter.onVariantClick(item)
                // Analytics is sent only when the adapter's trackClick flag is set; the variant
                // click is delivered regardless.
                if (adapter.trackClick) {
                    val metaData = mutableMapOf<String, String>().apply {
                        // The first popup pack's id is sent as productID, with an empty string
                        // used when specs, the packs or the first pack is missing.
                        with(item.specs?.popupPacks?.getOrNull(0)?.id ?: "") {
                            put("productID", this)
                        }
                    }
                    Analytics.trackPageAndNotify(
                        R.string.wfh_banner_click,
                        ViewIdentifierType.wfhSpecial,
                        UserAction.click,
                        ResourceProvider.getString(R.string.dashboard_uuid),
                        metaData
                    )
                }
            }
        }
    }
}
