package zendesk.core.android.internal

import java.net.URISyntaxException
import java.net.URI

/**
 * Parse a string to get the base URL (scheme and host) from any URL.
 */
@InternalZendeskApi
public fun String.parseUrl(): String {
    return try {
        val javaURL = URI(this)
        // Keeps only the scheme and host; any port, path, query and fragment are dropped.
        return "${javaURL.scheme}://${javaURL.host}"
    } catch (e: URISyntaxException) {
        ""
    }
}
