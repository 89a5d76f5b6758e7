package com.alsabex.selfcare.help.data

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * Every section except code and otherItems is nullable, so callers must handle a response that
 * carries any mix of portInStatus, faqItems, topFaqs, meta and error.
 */
data class HelpResponse(
    @b("code")
    val code: Int,
    @b("portin_status")
    val portInStatus: PortInStatus?,
    @b("faq_items")
    val faqItems: FaqItems?,
    @b("other_items")
    val otherItems: List<OtherItem>,
    @b("top_faqs")
    val topFaqs: TopFaqs?,
    @b("meta")
    val meta: Meta?,
    @b("error")
    val error: Error?
): Serializable {
    /**
     * Unlike the other nested types, every field here is non-null.
     */
    data class Error(
        @b("description")
        val description: String,
        @b("subtitle")
        val subtitle: String,
        @b("title")
        val title: String
    )

    data class Meta(
        @b("customer_detail")
        val customerDetails: CustomerDetails?
    ):Serializable

    data class CustomerDetails(
        @b("high_value")
        val highValue: Boolean?,
        @b("zendesk_label")
        val zendeskLabel: String?
    ):Serializable

    data class Item(
        @b("action")
        val action: Action?,
        @b("title")
        val title: String?
    ):Serializable

    data class TopFaqs(
        @b("header_title")
        val header: String?,
        @b("items")
        val items: List<Item>?
    ):Serializable

    /**
     * itemId is the only non-null field, so it is the one value callers can rely on for a port-in
     * entry.
     */
    data class PortInStatus(
        @b("item_id")
        val itemId: String,
        @b("title")
        val title: String?,
        @b("subtitle")
        val subtitle: String?,
        @b("image_url")
        val leftIcon: String?,
        @b("action")
        val action: Action?
    ):Serializable

    /**
     * featured is a non-null list, possibly empty; the header, titles and linked sections may each
     * be absent.
     */
    data class FaqItems(
        @b("featured")
        val featured: List<Featured>,
        @b("header_title")
        val header: String?,
        @b("show_all_title")
        val showAllTitle: String?,
        @b("contact_us")
        val contactUs: ContactUs?,
        @b("waiver_request_form")
        val waiverRequestForm: WaiverRequestForm?
    ):Serializable

    data class WaiverRequestForm(
        @b("icon")
        val icon: String?,
        @b("action")
        val action: Action?,
        @b("title")
        val title: String?,
        @b("description")
        val description: String?
    )

    /**
     * title is non-null while action and image may be missing.
     */
    data class Featured(
        @b("action")
        val action: Action?,
        @b("image_url")
        val imageUrl: String?,
        @b("title")
        val title: String
    ):Serializable

    data class ContactUs(
        @b("subtitle")
        val subtitle: String?,
        @b("action")
        val action: Action?,
        @b("title")
        val title: String?
    )

    data class OtherItem(
        @b("action")
        val action: Action?,
        @b("item_id")
        val itemId: String?,
        @b("subtitle")
        val subtitle: String?,
        @b("title")
        val title: String?
    ):Serializable
}
