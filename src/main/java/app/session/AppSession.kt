package app.session

import app.prefs.UserPreferences

/**
 * Values of the signed-in user's session that screens share, read from the stored preferences on
 * every call so they follow the latest log-in.
 */
class AppSession private constructor() {

    /** The label analytics events carry for the user: the stored plan name type, or "" without one. */
    fun getAnalyticsLabel(): String = UserPreferences.getInstance().planNameType ?: ""

    companion object {
        private val instance = AppSession()

        @JvmStatic
        fun getInstance(): AppSession = instance
    }
}
