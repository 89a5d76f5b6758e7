/*
 * Models the unlimited data roll-over response as Kotlin data classes that Gson fills by
 * reflection. Each property is bound to its JSON key through @field:SerializedName on the backing
 * field. The top-level object groups optional sections: header, banner carousel, data breakdown,
 * subscribe and unsubscribe buttons with popup details, overlay, share button and footer text.
 * Each section is a nested class, and a section missing from the payload arrives as null.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.model.pojo

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Top-level properties are var, so the parsed object can be changed after Gson fills it; any key
 * absent from the JSON leaves its property null.
 */
data class UnlimitedDataRollOverResponse(
    @field:SerializedName("unsubscribe_button")
        var unsubscribeButton: UnsubscribeButton?,
    @field:SerializedName("subscribe_button")
        var subscribeButton: SubscribeButton?,
    @field:SerializedName("overlay")
        var overlay: Overlay?,
    @field:SerializedName("header_carousel")
        var banners: List<Banner>?,
    @field:SerializedName("data_breakdown")
        var dataBreakdown: DataBreakdown?,
    @field:SerializedName("share_insta_button")
        var shareInstaButton: ShareInstaButton?,
    @field:SerializedName("footer_text")
        var footerText: String?,
    @field:SerializedName("header")
        var header: Header?) : Serializable {

    data class Overlay(
        @field:SerializedName("title")
        val title: String?
    )

    /**
     * totalData and data stay strings exactly as sent; no numeric parsing or unit handling happens
     * in this model.
     */
    data class ShareInstaButton(
        @field:SerializedName("total_data")
        val totalData: String?,
        @field:SerializedName("data")
        val data: String?,
        @field:SerializedName("title")
        val title: String?
    )

    data class Header(
        @field:SerializedName("title")
        val title: String?,
        @field:SerializedName("subtitle")
        val subTitle: String?,
        @field:SerializedName("description")
        val description: String?
    )

    data class DataBreakdown(
        @field:SerializedName("breakdown_items")
        var breakdownItems: List<BreakdownItemsItem>?,
        @field:SerializedName("title")
        var title: String,
        @field:SerializedName("external_link_details")
        var externalLinkDetails: ExternalLinkDetails?
    )

    /**
     * Unlike UnsubscribeButton, this button also carries an Action read from "deeplink_info", next
     * to the shared PopupInfo shape.
     */
    data class SubscribeButton(
        @field:SerializedName("popup_info")
        val popupInfo: PopupInfo?,
        @field:SerializedName("title")
        val title: String?,
        @field:SerializedName("deeplink_info")
        val deeplinkInfo: Action?
    )

    data class UnsubscribeButton(
        @field:SerializedName("popup_info")
        val popupInfo: PopupInfo?,
        @field:SerializedName("title")
        val title: String?
    )

    /**
     * Banner, PopupInfo and PopupButton implement Serializable themselves, unlike the other nested
     * classes.
     */
    data class Banner(
        @field:SerializedName("foreground_image")
        val foregroundImage: String?,
        @field:SerializedName("background_image")
        val backgroundImage: String?,
        @field:SerializedName("subtitle")
        val subtitle: String?,
        @field:SerializedName("description")
        val description: String?,
        @field:SerializedName("title")
        val title: String?
    ) : Serializable

    data class ExternalLinkDetails(
        @field:SerializedName("action")
        val action: Action?,
        @field:SerializedName("title")
        val title: String?
    )

    data class BreakdownItemsItem(
        @field:SerializedName("data")
        val data: String?,
        @field:SerializedName("title")
        val title: String?
    )

    /**
     * Both button types share this popup shape. enabled is a nullable Boolean, so an absent
     * "enabled" key gives null rather than false, and callers choose the default.
     */
    data class PopupInfo(
        @field:SerializedName("popup_footer")
        var popupFooter: String?,
        @field:SerializedName("price")
        var price: String?,
        @field:SerializedName("popup_subtitle")
        var popupSubtitle: String?,
        @field:SerializedName("addon_type")
        var addonType: String?,
        @field:SerializedName("popup_description")
        var popupDescription: String?,
        @field:SerializedName("popup_button")
        var popupButton: PopupButton?,
        @field:SerializedName("id")
        var id: String?,
        @field:SerializedName("enabled")
        var enabled: Boolean?,
        @field:SerializedName("popup_title")
        var popupTitle: String?
    ) : Serializable

    data class PopupButton(
        @field:SerializedName("title")
        val title: String?
    ) : Serializable
}
