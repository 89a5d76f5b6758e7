/*
 * Gson-mapped request body pairing a key and an untyped value with child_sin.
 */
package settings

import com.google.gson.annotations.SerializedName

data class RoamingSetRequest(
    @field:SerializedName("value") val value: Any?,
    @field:SerializedName("key") val key: String?,
    @field:SerializedName("child_sin") val child_sin: String?,
)
