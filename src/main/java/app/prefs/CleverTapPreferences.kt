/*
 * Opens its own PreferenceStore file and adds nothing beyond the base class.
 */
package app.prefs

import android.content.Context
import storage.PreferenceStore

class CleverTapPreferences(context: Context) : PreferenceStore(context, "clevertap", false) {
}
