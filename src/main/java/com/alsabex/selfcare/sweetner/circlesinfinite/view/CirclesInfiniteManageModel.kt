package com.alsabex.selfcare.sweetner.circlesinfinite.view

import circles.subscription.CirclesInfiniteManageResponse
import com.alsabex.api.model.common.Action

data class  CirclesInfiniteManageModel(
    val type: ManageItem? = null,
) {
    /**
     * Because it is declared in the body, items is left out of equals, hashCode, toString and
     * copy. A copy starts with its own empty list.
     */
    val items: ArrayList<ManageItem> = arrayListOf()

    /**
     * This interface is sealed, so a when over ManageItem must cover every item class below.
     */
    sealed interface ManageItem

    data class TitleItem(
        val labelTitle: String?,
        val linkTitle: String,
        val zendesk: Action?,
        val enabled: Boolean = true
    ) : ManageItem

    data class HeaderItem(
        val imgUrl: String?
    ) : ManageItem

    data class RewardsItem(
        val imgUrl: String,
        val title: String,
        val subtitle: String,
        val redirectText: String,
        val status: String?
    ) : ManageItem

    data class RewardsWithPopupItem(
        val imgUrl: String,
        val title: String,
        val subtitle: String,
        val redirectImg: String,
        val status: String?,
        val popupInfo: CirclesInfiniteManageResponse.PopupInfo?,
        val action: Action?
    ) : ManageItem

    /**
     * popupInfo here is the nested PopupInfo, not the response PopupInfo used by RewardsWithPopupItem.
     */
    data class ActivateItem(
        val title: String,
        val subtitle: String,
        val enabled: Boolean = true,
        val popupInfo: PopupInfo
    ) : ManageItem
    data class DeactivateItem(
        val labelTitle: String?,
        val deeplink: Action?,
        val subscriptionPopup: CirclesInfiniteManageResponse.SubscriptionPopup?,
        val enabled: Boolean = true
    ) : ManageItem

    /**
     * This class is not a ManageItem. It is only carried inside ActivateItem.
     */
    data class PopupInfo(
        val popupId: String,
        val title: String,
        val description: String,
        val price: String,
        val buttonTitle: String,
        val footer: String,
        val enabled: Boolean,
    )
}
