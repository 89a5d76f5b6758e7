/*
 * Reads an opt-in prompt from JSON with Gson, tying each field to its snake_case key. Two flags
 * and a trigger day sit beside nullable texts for the title, subtitle, buttons, caption,
 * disclaimer and promo id. An optional nested popup carries its own title, message and a confirm
 * and cancel button pair.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/**
 * A plain class, unlike its nested types, so it gets no generated equals, hashCode or copy.
 */
class OptInPayload(
    @SerializedName("enabled")
    val enabled: Boolean,

    @SerializedName("is_uld_banner_enabled")
    val isULDBannerEnabled: Boolean,

    @SerializedName("triggered_day")
    val triggeredDay: Int,

    @SerializedName("disclaimer")
    val disclaimer: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("subtitle")
    val subtitle: String?,

    @SerializedName("opt_in_button")
    val optInButton: String?,

    @SerializedName("opt_out_button")
    val optOutButton: String?,

    @SerializedName("promo_id")
    val promoId: String?,

    @SerializedName("caption")
    val caption: String?,

    @SerializedName("popup")
    val popup: Popup?,
) {
    data class Popup(
        @SerializedName("title")
        val title: String?,

        @SerializedName("message")
        val message: String?,

        @SerializedName("button")
        val button: Button?,
    ) {
        data class Button(
            @SerializedName("confirm")
            val confirm: String?,

            @SerializedName("cancel")
            val cancel: String?,
        )
    }
}
