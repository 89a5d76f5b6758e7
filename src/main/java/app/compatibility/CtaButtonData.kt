/*
 * Gson model pairing a button title string with one Action object.
 */
package app.compatibility

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

data class CtaButtonData(
    @SerializedName("title")
    var title: String,

    @SerializedName("action")
    var action: Action
)
