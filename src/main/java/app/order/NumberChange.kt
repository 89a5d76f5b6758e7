package app.order

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Disabled by default when omitted, though an explicit null is still allowed.
 */
data class NumberChange(@JsonName("enabled") var enabled: Boolean? = false)
