/*
 * Gson model for a notification card with an image URL, a background color string and a count,
 * plus a top-level Action.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class NotificationCard : Card2() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * Keys here are camelCase, unlike the "image_url" cards; a missing "notificationCount" ends up
     * 0.
     */
    data class Data(
        @SerializedName("imageUrl")
        var imageUrl: String,
        @SerializedName("backgroundColor")
        var backgroundColor: String,
        @SerializedName("notificationCount")
        var notificationCount: Int = 0
    )
}
