package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * Not a data class, so two payloads compare by identity. The Boolean and Int fields have no
 * defaults and must always be given.
 */
class OptInPayload(
    @b("enabled")
    val enabled: Boolean,

    @b("is_uld_banner_enabled")
    val isULDBannerEnabled: Boolean,

    @b("triggered_day")
    val triggeredDay: Int,

    @b("disclaimer")
    val disclaimer: String?,

    @b("title")
    val title: String?,

    @b("subtitle")
    val subtitle: String?,

    @b("opt_in_button")
    val optInButton: String?,

    @b("opt_out_button")
    val optOutButton: String?,

    @b("promo_id")
    val promoId: String?,

    @b("caption")
    val caption: String?,

    @b("popup")
    val popup: Popup?,
) {
    /**
     * A data class, so two popups compare by value.
     */
    data class Popup(
        @b("title")
        val title: String?,

        @b("message")
        val message: String?,

        @b("button")
        val button: Button?,
    ) {
        data class Button(
            @b("confirm")
            val confirm: String?,

            @b("cancel")
            val cancel: String?,
        )
    }
}
