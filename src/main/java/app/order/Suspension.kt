package app.order

import com.google.gson.annotations.SerializedName as b

/**
 * enabled defaults to false but is nullable, so null differs from false.
 */
data class Suspension(
    @b("enabled")
    var enabled: Boolean? = false
)
