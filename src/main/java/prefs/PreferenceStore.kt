package prefs

import android.content.Context

/**
 * The preferences file of [storage.PreferenceStore], under this package's name.
 */
open class PreferenceStore(context: Context, name: String, multiProcess: Boolean) :
    storage.PreferenceStore(context, name, multiProcess)
