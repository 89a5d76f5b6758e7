/*
 * Gson model of popup content: title, an image URL read from image_url, description and an action
 * button, each null when absent.
 */
package popup.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class PopupV2(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("image_url")
    val imageUrl: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("button")
    val button: Action.Button? = null,
)
