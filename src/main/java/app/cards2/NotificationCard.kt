package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class NotificationCard : Card2() {
    @b("data")
    var data: Data? = null

    @b("action")
    var action: Action? = null

    /**
     * notificationCount defaults to 0; imageUrl and backgroundColor have no default and are
     * non-null.
     */
    data class Data(
        @b("imageUrl")
        var imageUrl: String,
        @b("backgroundColor")
        var backgroundColor: String,
        @b("notificationCount")
        var notificationCount: Int = 0
    )
}
