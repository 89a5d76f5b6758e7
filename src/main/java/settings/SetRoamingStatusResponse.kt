package settings

import com.google.gson.annotations.SerializedName as b

/**
 * A code of -1 means none was passed, which stays distinct from zero.
 */
data class SetRoamingStatusResponse(
    @field:b("code") val code: Int = -1,
    @field:b("processing") val processing: String? = null,
)
