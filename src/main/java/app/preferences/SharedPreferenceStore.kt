package app.preferences

import android.content.Context
import storage.PreferenceStore

/**
 * The app-wide "system" preferences, where the selected server is kept.
 */
class SharedPreferenceStore(context: Context) : PreferenceStore(context, "system", false)
