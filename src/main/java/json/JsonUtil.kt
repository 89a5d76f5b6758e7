package json

import org.json.JSONObject

/**
 * Null-aware reads from org.json objects.
 */
object JsonUtil {

    /** The string under [key], or null when the key is missing or JSON null. */
    @JvmStatic
    fun optString(json: JSONObject, key: String): String? =
        if (json.isNull(key)) null else json.optString(key)

    /**
     * The flag under [key], or [defaultValue] when the key is missing or JSON null. Besides JSON
     * booleans, a number reads as true when non-zero and a string when it is "true" (any case) or
     * a non-zero number, since settings values may come as "1" and "0".
     */
    @JvmStatic
    fun getBoolean(json: JSONObject, key: String, defaultValue: Boolean): Boolean {
        if (json.isNull(key)) return defaultValue
        return when (val value = json.opt(key)) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            is String -> value.equals("true", ignoreCase = true) || (value.trim().toIntOrNull() ?: 0) != 0
            else -> defaultValue
        }
    }
}
