/*
 * Declares a named key-value store for strings and longs; note that putLong takes the value before
 * the key.
 */
package app.prefs2

interface PreferenceStore {
    fun setPrefName(name: String)
    fun getString(key: String, defaultValue: String?): String?
    fun getLong(key: String?): Long
    fun putLong(value: Long, key: String)
    fun putString(key: String, value: String?)
    fun readAll(): Map<String, *>
    fun remove(key: String)
}
