/*
 * Gson model pairing an image URL string with one Action object.
 */
package app.compatibility

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

data class FaqDetails(
    @SerializedName("image_url")
    var imageUrl: String,

    @SerializedName("action")
    var action: Action
)
