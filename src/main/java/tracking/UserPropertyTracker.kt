package tracking

import analytics.AnalyticsTracker

/**
 * Sets Firebase Analytics user properties that describe the signed-in user.
 */
class UserPropertyTracker private constructor() {

    /**
     * Records whether the user registered on this install, as the "first_register" user property
     * ("true" or "false").
     */
    fun setFirstRegister(firstRegister: Boolean) {
        AnalyticsTracker.firebaseAnalytics.setUserProperty("first_register", firstRegister.toString())
    }

    companion object {
        @JvmStatic
        val instance = UserPropertyTracker()
    }
}
