package app.order

import com.google.gson.annotations.SerializedName as b

/**
 * enabled starts false; a null value stays distinct from false.
 */
data class Termination(
    @b("enabled")
    var enabled: Boolean? = false
)
