/*
 * Maps SessionLifecycle calls onto CleverTapPreferences flags: reset sets "user_login_called",
 * which isExpired reads, and clear sets "fcm_token_registered". isRefreshing mirrors gaStatus from
 * UserPreferences.
 */
package appinfo

import com.alsabex.selfcare.data.local.application.NotificationPreference
import app.prefs.CleverTapPreferences
import app.prefs.UserPreferences
import app.session.SessionLifecycle

class UserLoginStateStore constructor(
    val preferences: CleverTapPreferences,
    notificationPreferences: NotificationPreference,
    val loginState: UserPreferences
) : SessionLifecycle {

    init {
        // The returned token is not stored.
        notificationPreferences.getString("registration_token")
    }

    override fun clear() {
        preferences.putBoolean("fcm_token_registered", true)
    }


    override fun setPendingAction(action: String) {
        /* no-op */
    }


    /**
     * Once reset has run, this stays true, because no method here sets the flag back to false.
     */
    override val isExpired: Boolean get() {
        return preferences.getBoolean("user_login_called")
    }

    override fun reset() {
        preferences.putBoolean("user_login_called", true)
    }

    override val isRefreshing: Boolean get() {
        return loginState.gaStatus.get()
    }
}
