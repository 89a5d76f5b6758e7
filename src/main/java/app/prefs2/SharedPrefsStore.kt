/*
 * Implements PreferenceStore over Android SharedPreferences, opened by name on every call through
 * a weakly held Context, so the Context is not kept alive. Once that Context is collected, reads
 * fall back to their defaults and writes and removes do nothing.
 */
package app.prefs2

import android.content.Context
import android.content.SharedPreferences
import java.lang.ref.WeakReference

class SharedPrefsStore(
    context: Context,
    var name: String
) : PreferenceStore {

    val contextRef: WeakReference<Context> = WeakReference(context)

    /**
     * Only later calls see the new name, since getPreferences reads it each time; entries under
     * the old name stay where they are.
     */
    override fun setPrefName(prefName: String) {
        this.name = prefName
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return getPreferences()?.getString(key, defaultValue) ?: defaultValue
    }

    override fun getLong(key: String?): Long {
        // A missing key and a collected Context both give 0, so callers cannot tell them apart.
        return getPreferences()?.getLong(key, 0L) ?: 0L
    }

    override fun putLong(value: Long, key: String) {
        // apply() updates memory at once and writes to disk in the background, with no result to
        // check.
        getPreferences()?.edit()?.putLong(key, value)?.apply()
    }

    override fun putString(key: String, value: String?) {
        getPreferences()?.edit()?.putString(key, value)?.apply()
    }

    // Returns null once the referenced context has been collected.
    fun getPreferences(): SharedPreferences? {
        val context = contextRef.get()
        return context?.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    override fun readAll(): Map<String, *> {
        return getPreferences()?.all ?: emptyMap<String, Any>()
    }

    override fun remove(key: String) {
        getPreferences()?.edit()?.remove(key)?.apply()
    }
}
