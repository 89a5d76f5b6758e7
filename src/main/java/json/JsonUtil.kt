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
}
