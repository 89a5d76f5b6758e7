/*
 * Models an action that Gson reads from JSON for dashboard items: a type string plus an optional
 * data payload. The payload can carry a deeplink, popup details or Instagram share info, each in
 * its own nested class. Popup details can arrive under either "popup_info" or "popup", and both
 * are mapped to PopupInfo. Every nested type is Serializable, so the whole action tree can be
 * passed wherever Serializable is needed.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BaseAction(
    @SerializedName("data")
    val data: ActionData?,
    @SerializedName("type")
    val type: String,
) : Serializable {

    /**
     * Nothing here chooses between deepLinkInfo, popupInfo, shareOnIG and popup; more than one can
     * be set, and consumers decide which to use.
     */
    data class ActionData(
        @SerializedName("deeplink")
        val deepLinkInfo: DeepLinkInfo?,
        @SerializedName("popup_info")
        val popupInfo: PopupInfo?,
        @SerializedName("share_on_ig")
        val shareOnIG: ShareOnIG?,
        @SerializedName("popup")
        val popup: PopupInfo?
    ) : Serializable

    /**
     * Every field is nullable, so a popup with missing keys still deserializes and those keys read
     * as null.
     */
    data class PopupInfo(
        @SerializedName("description")
        val description: String?,
        @SerializedName("enabled")
        val enabled: Boolean?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("popup_description")
        val popupDescription: String?,
        @SerializedName("popup_subtitle")
        val popupSubtitle: String?,
        @SerializedName("popup_title")
        val popupTitle: String?,
        @SerializedName("price")
        val price: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("button")
        val button: Button?,
        @SerializedName("type")
        val type: String?,
    ) : Serializable

    data class DeepLinkInfo(
        @SerializedName("link")
        val link: String?
    ) : Serializable

    data class ShareOnIG(
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("format")
        val format: String?
    ) : Serializable


    /**
     * Its action uses the common API Action type rather than BaseAction, so a button inside a
     * popup does not nest another BaseAction.
     */
    data class Button(
        @SerializedName("action")
        val action: Action?,
        @SerializedName("title")
        val title: String?
    ) : Serializable
}
