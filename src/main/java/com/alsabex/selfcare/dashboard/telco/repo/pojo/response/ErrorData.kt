package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName as b
import java.io.Serializable

/**
 * Every property is a nullable var, so the link sits five nullable levels down:
 * action.actionData.overlayScreen.action.data.deeplink.url.
 */
data class ErrorData(
    @b("action")
    var action: Action?=null,
    @b("description")
    var subtitle: String?=null,
    @b("title")
    var title: String?=null
): Serializable {

    data class Action(
        @b("data")
        var actionData: Data?=null,
        @b("type")
        var type: String?=null
    ): Serializable
    
    data class Data(
        @b("overlay_screen")
        var overlayScreen: OverlayScreen?=null
    ): Serializable


    data class OverlayScreen(
        @b("action")
        var action: ScreenAction?=null,
        @b("dismissible")
        var dismissible: String?=null,
        @b("image_url")
        var imageUrl: String?=null
    ): Serializable

    data class ScreenAction(
        @b("type")
        var type: String?=null,
        @b("data")
        var data: ScreenData?=null
    ): Serializable {
        override fun toString(): String {
            return "ScreenAction(type=$type, data=$data)"
        }
    }

    data class ScreenData(
        @b("deeplink")
        var deeplink: Deeplink?=null
    ): Serializable

    data class Deeplink(
        @b("link")
        var url: String?=null
    ): Serializable
}
