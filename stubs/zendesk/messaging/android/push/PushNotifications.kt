// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.messaging.android.push

/** Records the push token and icon it is handed; it sends and shows nothing. */
object PushNotifications {
    var token: String? = null
        private set
    var smallIconId: Int = 0
        private set

    @JvmStatic
    fun updatePushNotificationToken(token: String) {
        this.token = token
    }

    @JvmStatic
    fun setNotificationSmallIconId(id: Int) {
        smallIconId = id
    }
}
