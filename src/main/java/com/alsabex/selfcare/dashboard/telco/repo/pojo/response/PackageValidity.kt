package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * Every nested type implements Serializable because Java serialization of this object fails if any
 * reachable field type does not.
 */
data class PackageValidity(
    @b("summary") val summary: Summary? = null
) : Serializable {
    data class Summary(
        @b("validity_info") val validityInfo: ValidityInfo? = null,
        @b("header") val header: Header? = null,
        @b("purchase_info") val purchaseInfo: PurchaseInfo? = null
    ) : Serializable

    /**
     * These defaults apply only when the argument is omitted; an explicit null stays null, so
     * readers must still handle null.
     */
    data class ValidityInfo(
        @b("valid_till") val validTill: String? = "(Invalid)",
        @b("help_button") val helpButton: HelpButton? = null,
        @b("validity_icon") val validityIcon: String? = null,
        @b("title") val title: String? = "PACKAGE VALIDITY",
        @b("status") val status: Status? = null
    ) : Serializable

    data class HelpButton(
        @b("data") val data: Data? = null,
        @b("type") val type: String? = null
    ) : Serializable

    /**
     * Shared by HelpButton and Action; either member may be null.
     */
    data class Data(
        @b("web_view") val webView: WebView? = null,
        @b("info_overlay") val infoOverlay: InfoOverlay? = null
    ) : Serializable

    data class WebView(
        @b("link") val link: String? = null,
        @b("needs_xauth") val needsXauth: Boolean? = null,
        @b("title") val title: String? = null
    ) : Serializable

    data class InfoOverlay(
        @b("description") val description: String? = ""
    ) : Serializable

    data class Status(
        @b("meta") val meta: Meta? = null,
        @b("value") val value: String? = null
    ) : Serializable

    /**
     * Shared by Status and Header.
     */
    data class Meta(
        @b("color") val color: String? = null
    ) : Serializable

    data class Header(
        @b("meta") val meta: Meta? = null,
        @b("value") val value: String? = "VALIDITY"
    ) : Serializable

    data class PurchaseInfo(
        @b("subtitle") val subtitle: String? = "",
        @b("action") val action: Action? = null,
        @b("title") val title: String? = "BUY PACKAGE"
    ) : Serializable

    data class Action(
        @b("data") val data: Data? = null,
        @b("redirects") val redirects: Redirects? = null,
        @b("type") val type: String? = null
    ) : Serializable

    data class Redirects(
        @b("success") val success: String? = null,
        @b("failure") val failure: String? = null
    ) : Serializable
}
