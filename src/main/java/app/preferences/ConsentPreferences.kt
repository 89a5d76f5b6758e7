/*
 * Writes false to the show_consent_screen key of the persistentPreferences store when
 * hideConsentScreen runs.
 */
package app.preferences

import android.content.Context
import storage.PreferenceStore

class ConsentPreferences(context: Context) : PreferenceStore(context, "persistentPreferences", false) {

    fun hideConsentScreen() {
        putBoolean("show_consent_screen", false)
    }
}
