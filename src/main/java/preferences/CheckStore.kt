package preferences

/**
 * A boolean flag kept in [store] under [key]; a missing key reads as false.
 */
class CheckStore(private val store: PreferenceStore, private val key: String) {

    fun get(): Boolean = store.getBoolean(key)

    fun set(value: Boolean) {
        store.putBoolean(key, value)
    }

    fun isEnabled(): Boolean = get()
}
