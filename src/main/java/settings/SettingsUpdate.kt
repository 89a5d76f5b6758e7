package settings

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A settings change an action asks for: the setting keys and values to save.
 */
class SettingsUpdate(
    @SerializedName("params")
    private val values: Map<String, String>? = null
) : Serializable {

    /** The keys and values to save; empty when the action carries none. */
    fun params(): Map<String, String> = values.orEmpty()
}
