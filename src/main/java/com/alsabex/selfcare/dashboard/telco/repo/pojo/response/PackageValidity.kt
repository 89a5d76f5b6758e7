/*
 * Maps a JSON package-validity summary onto nested, immutable Kotlin data classes, with Gson
 * binding each property to the snake_case key in its @SerializedName. The root holds one Summary,
 * which branches into validity, header and purchase sections. Data and Meta are each shared by two
 * parents. Every class implements Serializable, so the whole tree can be Java-serialized together.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a default, so Kotlin also emits a no-argument constructor. When
 * Gson uses it, a key missing from the JSON keeps its default, while an explicit JSON null still
 * sets the property to null.
 */
data class PackageValidity(
    @SerializedName("summary") val summary: Summary? = null
) : Serializable {
    data class Summary(
        @SerializedName("validity_info") val validityInfo: ValidityInfo? = null,
        @SerializedName("header") val header: Header? = null,
        @SerializedName("purchase_info") val purchaseInfo: PurchaseInfo? = null
    ) : Serializable

    /**
     * validTill and title fall back to the literal texts shown only when their keys are absent, so
     * callers still need null checks.
     */
    data class ValidityInfo(
        @SerializedName("valid_till") val validTill: String? = "(Invalid)",
        @SerializedName("help_button") val helpButton: HelpButton? = null,
        @SerializedName("validity_icon") val validityIcon: String? = null,
        @SerializedName("title") val title: String? = "PACKAGE VALIDITY",
        @SerializedName("status") val status: Status? = null
    ) : Serializable

    data class HelpButton(
        @SerializedName("data") val data: Data? = null,
        @SerializedName("type") val type: String? = null
    ) : Serializable

    /**
     * Reused by HelpButton and Action, so changing its fields changes both JSON shapes.
     */
    data class Data(
        @SerializedName("web_view") val webView: WebView? = null,
        @SerializedName("info_overlay") val infoOverlay: InfoOverlay? = null
    ) : Serializable

    data class WebView(
        @SerializedName("link") val link: String? = null,
        @SerializedName("needs_xauth") val needsXauth: Boolean? = null,
        @SerializedName("title") val title: String? = null
    ) : Serializable

    data class InfoOverlay(
        @SerializedName("description") val description: String? = ""
    ) : Serializable

    data class Status(
        @SerializedName("meta") val meta: Meta? = null,
        @SerializedName("value") val value: String? = null
    ) : Serializable

    /**
     * Shared by Status and Header; color stays an unparsed string.
     */
    data class Meta(
        @SerializedName("color") val color: String? = null
    ) : Serializable

    data class Header(
        @SerializedName("meta") val meta: Meta? = null,
        @SerializedName("value") val value: String? = "VALIDITY"
    ) : Serializable

    /**
     * title defaults to a placeholder label and subtitle to empty text when their keys are
     * missing.
     */
    data class PurchaseInfo(
        @SerializedName("subtitle") val subtitle: String? = "",
        @SerializedName("action") val action: Action? = null,
        @SerializedName("title") val title: String? = "BUY PACKAGE"
    ) : Serializable

    data class Action(
        @SerializedName("data") val data: Data? = null,
        @SerializedName("redirects") val redirects: Redirects? = null,
        @SerializedName("type") val type: String? = null
    ) : Serializable

    data class Redirects(
        @SerializedName("success") val success: String? = null,
        @SerializedName("failure") val failure: String? = null
    ) : Serializable
}
