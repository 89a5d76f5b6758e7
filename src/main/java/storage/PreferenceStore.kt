package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * A named SharedPreferences file. Missing values read as "", false, 0 or the given default.
 * multiProcess opens the file so that other processes of the app see its changes.
 */
open class PreferenceStore(
    val context: Context,
    val name: String,
    multiProcess: Boolean
) {

    @Suppress("DEPRECATION")
    val preferences: SharedPreferences = context.getSharedPreferences(
        name,
        if (multiProcess) Context.MODE_MULTI_PROCESS else Context.MODE_PRIVATE
    )

    fun getString(key: String): String = preferences.getString(key, null) ?: ""

    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    /**
     * commitNow writes the file before returning; otherwise the write happens in the background.
     */
    fun putString(key: String, value: String?, commitNow: Boolean) {
        val editor = preferences.edit().putString(key, value)
        if (commitNow) editor.commit() else editor.apply()
    }

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun readBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    /**
     * Takes the value before the key.
     */
    fun putInt(value: Int, key: String) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getLong(key: String): Long = preferences.getLong(key, 0L)

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    /**
     * Takes the value before the key.
     */
    fun putLong(value: Long, key: String) {
        preferences.edit().putLong(key, value).apply()
    }

    /**
     * The stored value as it is, or null when there is none.
     */
    fun getValue(key: String): Any? = preferences.all[key]

    fun contains(key: String): Boolean = preferences.contains(key)

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    open fun clear() {
        preferences.edit().clear().apply()
    }
}
