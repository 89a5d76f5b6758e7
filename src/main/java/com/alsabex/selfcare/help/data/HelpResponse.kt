/*
 * Describes the JSON payload of a help screen as nested data classes that Gson fills by matching
 * each @SerializedName key. The top level carries a numeric code, an optional error block and
 * optional sections: port-in status, FAQ items with featured entries plus contact and waiver
 * links, top FAQs, other items and customer metadata. Most entries pair display text with an
 * Action from the shared API model.
 */
package com.alsabex.selfcare.help.data

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Several property names differ from their JSON keys, so renaming a property is harmless only
 * while its annotation is kept. Gson sets fields reflectively, so a missing key leaves code at 0
 * and can leave non-null references such as otherItems holding null despite their declared types.
 */
data class HelpResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("portin_status")
    val portInStatus: PortInStatus?,
    @SerializedName("faq_items")
    val faqItems: FaqItems?,
    @SerializedName("other_items")
    val otherItems: List<OtherItem>,
    @SerializedName("top_faqs")
    val topFaqs: TopFaqs?,
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("error")
    val error: Error?
): Serializable {
    data class Error(
        @SerializedName("description")
        val description: String,
        @SerializedName("subtitle")
        val subtitle: String,
        @SerializedName("title")
        val title: String
    )

    /**
     * The singular JSON key customer_detail maps to the plural property customerDetails.
     */
    data class Meta(
        @SerializedName("customer_detail")
        val customerDetails: CustomerDetails?
    ):Serializable

    /**
     * Both values are nullable, so a missing high_value arrives as null rather than false.
     */
    data class CustomerDetails(
        @SerializedName("high_value")
        val highValue: Boolean?,
        @SerializedName("zendesk_label")
        val zendeskLabel: String?
    ):Serializable

    data class Item(
        @SerializedName("action")
        val action: Action?,
        @SerializedName("title")
        val title: String?
    ):Serializable

    data class TopFaqs(
        @SerializedName("header_title")
        val header: String?,
        @SerializedName("items")
        val items: List<Item>?
    ):Serializable

    /**
     * The image_url key lands in leftIcon here, while Featured keeps the same key as imageUrl.
     */
    data class PortInStatus(
        @SerializedName("item_id")
        val itemId: String,
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("image_url")
        val leftIcon: String?,
        @SerializedName("action")
        val action: Action?
    ):Serializable

    /**
     * Only featured is declared non-null; the header, the show-all label and both link blocks may
     * be absent.
     */
    data class FaqItems(
        @SerializedName("featured")
        val featured: List<Featured>,
        @SerializedName("header_title")
        val header: String?,
        @SerializedName("show_all_title")
        val showAllTitle: String?,
        @SerializedName("contact_us")
        val contactUs: ContactUs?,
        @SerializedName("waiver_request_form")
        val waiverRequestForm: WaiverRequestForm?
    ):Serializable

    data class WaiverRequestForm(
        @SerializedName("icon")
        val icon: String?,
        @SerializedName("action")
        val action: Action?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("description")
        val description: String?
    )

    /**
     * The title is required, while the action and image may be missing.
     */
    data class Featured(
        @SerializedName("action")
        val action: Action?,
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("title")
        val title: String
    ):Serializable

    data class ContactUs(
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("action")
        val action: Action?,
        @SerializedName("title")
        val title: String?
    )

    /**
     * Every field is nullable, including itemId, which PortInStatus declares as required.
     */
    data class OtherItem(
        @SerializedName("action")
        val action: Action?,
        @SerializedName("item_id")
        val itemId: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("title")
        val title: String?
    ):Serializable
}
