/*
 * Popup content: an Action, button title, title, and an optional description under JSON key desc.
 */
package app.purchase

import com.google.gson.annotations.SerializedName

data class PopupInfo(
    @SerializedName("action")
    var action: Action,

    @SerializedName("buttonTitle")
    var buttonTitle: String,

    @SerializedName("title")
    var title: String,

    @SerializedName("desc")
    var desc: String?
)
