package preferences

/**
 * A set of named values, such as the properties sent along with a tracked event or the settings
 * the server confirms.
 */
class Preferences {

    private val values = LinkedHashMap<String, Any?>()

    /** Stores [value] under [key], replacing any earlier value. */
    fun put(value: Any?, key: String) {
        values[key] = value
    }
}
