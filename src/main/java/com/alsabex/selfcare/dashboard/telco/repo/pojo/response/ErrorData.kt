/*
 * Holds an error response that Gson fills from JSON: a title, the "description" key stored as
 * subtitle, and an action that leads through Data, OverlayScreen, ScreenAction and ScreenData to a
 * Deeplink url. Every field is nullable with a null default, so missing keys stay null and each
 * class can be built without arguments. Serializable lets the whole tree be passed through Java
 * serialization.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ErrorData(
    @SerializedName("action")
    var action: Action?=null,
    @SerializedName("description")
    var subtitle: String?=null,
    @SerializedName("title")
    var title: String?=null
): Serializable {

    /**
     * This nested Action, not the shared common Action, is the type that ErrorData.action refers
     * to.
     */
    data class Action(
        @SerializedName("data")
        var actionData: Data?=null,
        @SerializedName("type")
        var type: String?=null
    ): Serializable
    
    data class Data(
        @SerializedName("overlay_screen")
        var overlayScreen: OverlayScreen?=null
    ): Serializable


    data class OverlayScreen(
        @SerializedName("action")
        var action: ScreenAction?=null,
        @SerializedName("dismissible")
        var dismissible: String?=null,
        @SerializedName("image_url")
        var imageUrl: String?=null
    ): Serializable

    data class ScreenAction(
        @SerializedName("type")
        var type: String?=null,
        @SerializedName("data")
        var data: ScreenData?=null
    ): Serializable {
        override fun toString(): String {
            return "ScreenAction(type=$type, data=$data)"
        }
    }

    data class ScreenData(
        @SerializedName("deeplink")
        var deeplink: Deeplink?=null
    ): Serializable

    data class Deeplink(
        @SerializedName("link")
        var url: String?=null
    ): Serializable
}
