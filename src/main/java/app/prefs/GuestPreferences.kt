/*
 * Keeps guest flags in a separate store. markTriedLogin only ever sets "tried_login" to true.
 */
package app.prefs

import android.content.Context
import storage.PreferenceStore

class GuestPreferences(context: Context) : PreferenceStore(context, "guest", false), GuestState {

    override fun markTriedLogin() {
        putBoolean("tried_login", true)
    }
}
