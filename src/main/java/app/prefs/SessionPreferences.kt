package app.prefs

import android.content.Context
import app.session.UserSession
import app.util2.DeviceUuid
import storage.PreferenceStore

/**
 * The session values the instrumentation and account screens share. The two tokens are stored
 * here; the user id comes from the signed-in credentials and the device id from the device.
 */
class SessionPreferences(
    context: Context,
    private val credentials: CredentialsPreferences
) : PreferenceStore(context, "session", false), UserSession {

    override var accessToken: String
        get() = getString("access_token")
        set(value) = putString("access_token", value, false)

    override var refreshToken: String
        get() = getString("refresh_token")
        set(value) = putString("refresh_token", value, false)

    override val userId: String
        get() = credentials.getUserId()

    override val deviceId: String
        get() = DeviceUuid.resolveDeviceUuid(context)

    /** Empty until a locale is stored. */
    override val locale: String
        get() = getString("locale")
}
