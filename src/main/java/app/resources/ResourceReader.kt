package app.resources

import android.content.Context

/**
 * Reads string resources of the app by name.
 */
class ResourceReader(private val context: Context) {
    /**
     * The string resource [name], or null when the app has none by that name.
     */
    fun getString(name: String): String? {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) null else context.getString(id)
    }
}
