/*
 * Gson-mapped reply to a roaming update; code defaults to -1.
 */
package settings

import com.google.gson.annotations.SerializedName

data class SetRoamingStatusResponse(
    @field:SerializedName("code") val code: Int = -1,
    @field:SerializedName("processing") val processing: String? = null,
)
