package com.alsabex.selfcare.unlimiteddata.rollover.model.pojo

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

data class UnlimitedDataRollOverResponse(
    @field:JsonName("unsubscribe_button")
        var unsubscribeButton: UnsubscribeButton?,
    @field:JsonName("subscribe_button")
        var subscribeButton: SubscribeButton?,
    @field:JsonName("overlay")
        var overlay: Overlay?,
    @field:JsonName("header_carousel")
        var banners: List<Banner>?,
    @field:JsonName("data_breakdown")
        var dataBreakdown: DataBreakdown?,
    @field:JsonName("share_insta_button")
        var shareInstaButton: ShareInstaButton?,
    @field:JsonName("footer_text")
        var footerText: String?,
    @field:JsonName("header")
        var header: Header?) : Serializable {

    data class Overlay(
        @field:JsonName("title")
        val title: String?
    )

    data class ShareInstaButton(
        @field:JsonName("total_data")
        val totalData: String?,
        @field:JsonName("data")
        val data: String?,
        @field:JsonName("title")
        val title: String?
    )

    data class Header(
        @field:JsonName("title")
        val title: String?,
        @field:JsonName("subtitle")
        val subTitle: String?,
        @field:JsonName("description")
        val description: String?
    )

    /**
     * title is the only non-null property in this file, so callers read it without a null check,
     * unlike breakdownItems and externalLinkDetails.
     */
    data class DataBreakdown(
        @field:JsonName("breakdown_items")
        var breakdownItems: List<BreakdownItemsItem>?,
        @field:JsonName("title")
        var title: String,
        @field:JsonName("external_link_details")
        var externalLinkDetails: ExternalLinkDetails?
    )

    /**
     * Same shape as UnsubscribeButton plus deeplinkInfo, an Action.
     */
    data class SubscribeButton(
        @field:JsonName("popup_info")
        val popupInfo: PopupInfo?,
        @field:JsonName("title")
        val title: String?,
        @field:JsonName("deeplink_info")
        val deeplinkInfo: Action?
    )

    data class UnsubscribeButton(
        @field:JsonName("popup_info")
        val popupInfo: PopupInfo?,
        @field:JsonName("title")
        val title: String?
    )

    data class Banner(
        @field:JsonName("foreground_image")
        val foregroundImage: String?,
        @field:JsonName("background_image")
        val backgroundImage: String?,
        @field:JsonName("subtitle")
        val subtitle: String?,
        @field:JsonName("description")
        val description: String?,
        @field:JsonName("title")
        val title: String?
    ) : Serializable

    data class ExternalLinkDetails(
        @field:JsonName("action")
        val action: Action?,
        @field:JsonName("title")
        val title: String?
    )

    data class BreakdownItemsItem(
        @field:JsonName("data")
        val data: String?,
        @field:JsonName("title")
        val title: String?
    )

    /**
     * popupButton must keep a Serializable type, or writing a PopupInfo with Java serialization
     * fails. enabled is a nullable Boolean, so an absent value stays null rather than false.
     */
    data class PopupInfo(
        @field:JsonName("popup_footer")
        var popupFooter: String?,
        @field:JsonName("price")
        var price: String?,
        @field:JsonName("popup_subtitle")
        var popupSubtitle: String?,
        @field:JsonName("addon_type")
        var addonType: String?,
        @field:JsonName("popup_description")
        var popupDescription: String?,
        @field:JsonName("popup_button")
        var popupButton: PopupButton?,
        @field:JsonName("id")
        var id: String?,
        @field:JsonName("enabled")
        var enabled: Boolean?,
        @field:JsonName("popup_title")
        var popupTitle: String?
    ) : Serializable

    data class PopupButton(
        @field:JsonName("title")
        val title: String?
    ) : Serializable
}
