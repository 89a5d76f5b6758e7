package session

import com.alsabex.instrumentation.clevertap.ClevertapUtils

/**
 * Keeps what is known about the signed-in user's session and reports it to the analytics
 * profile.
 */
object UserSessionTracker {

    @Volatile
    var isFreeUser: Boolean = false
        private set

    @JvmStatic
    fun setFreeUser(freeUser: Boolean) {
        isFreeUser = freeUser
        ClevertapUtils.updateProfile(mapOf("Free User" to freeUser))
    }
}
