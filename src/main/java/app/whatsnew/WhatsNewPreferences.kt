/*
 * Preference store named "whats_new" that holds the what's-new version state.
 */
package app.whatsnew

import android.content.Context
import storage.PreferenceStore

class WhatsNewPreferences(context: Context) : PreferenceStore(context, "whats_new", false)
