package settings

import com.google.gson.annotations.SerializedName as b

/**
 * Every field is nullable but has no default, so each must be passed, even as null.
 */
data class RoamingSetRequest(
    @field:b("value") val value: Any?,
    @field:b("key") val key: String?,
    @field:b("child_sin") val child_sin: String?,
)
