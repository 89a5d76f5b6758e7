package app.preferences

import android.content.Context
import org.koin.java.KoinJavaComponent
import storage.PreferenceStore

/**
 * Settings synced from the server and the server choice, stored under the "settings" name.
 */
class AppSettings(context: Context) : PreferenceStore(context, "settings", false) {

    /**
     * The synced value of the setting [key], "" when it was never synced.
     */
    fun getSetting(key: String): String = getString(key)

    companion object {
        @JvmStatic
        fun getInstance(): AppSettings {
            return KoinJavaComponent.get(AppSettings::class.java)
        }
    }
}
