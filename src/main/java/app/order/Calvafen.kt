package app.order

import com.google.gson.annotations.SerializedName as b

/**
 * enabled defaults to false; callers must also handle a null value.
 */
data class Calvafen(
    @b("enabled")
    var enabled: Boolean? = false
)
