package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * Type is the only required field. Data may be null, so callers must check it before reading any
 * link or popup.
 */
data class BaseAction(
    @b("data")
    val data: ActionData?,
    @b("type")
    val type: String,
) : Serializable {

    /**
     * Popup details can arrive under two keys, popup_info and popup, both with the PopupInfo
     * shape. Either, both or neither may be set.
     */
    data class ActionData(
        @b("deeplink")
        val deepLinkInfo: DeepLinkInfo?,
        @b("popup_info")
        val popupInfo: PopupInfo?,
        @b("share_on_ig")
        val shareOnIG: ShareOnIG?,
        @b("popup")
        val popup: PopupInfo?
    ) : Serializable

    data class PopupInfo(
        @b("description")
        val description: String?,
        @b("enabled")
        val enabled: Boolean?,
        @b("id")
        val id: String?,
        @b("image_url")
        val imageUrl: String?,
        @b("popup_description")
        val popupDescription: String?,
        @b("popup_subtitle")
        val popupSubtitle: String?,
        @b("popup_title")
        val popupTitle: String?,
        @b("price")
        val price: String?,
        @b("subtitle")
        val subtitle: String?,
        @b("title")
        val title: String?,
        @b("button")
        val button: Button?,
        @b("type")
        val type: String?,
    ) : Serializable

    data class DeepLinkInfo(
        @b("link")
        val link: String?
    ) : Serializable

    data class ShareOnIG(
        @b("image_url")
        val imageUrl: String?,
        @b("format")
        val format: String?
    ) : Serializable


    /**
     * This action uses the common API Action type, not BaseAction.
     */
    data class Button(
        @b("action")
        val action: Action?,
        @b("title")
        val title: String?
    ) : Serializable
}
