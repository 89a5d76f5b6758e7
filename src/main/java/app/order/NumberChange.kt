package app.order

import app.json.JsonName

/**
 * Disabled by default when omitted, though an explicit null is still allowed.
 */
data class NumberChange(@JsonName("enabled") var enabled: Boolean? = false)
