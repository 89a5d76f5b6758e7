package settings

import com.google.gson.annotations.SerializedName as b

/**
 * optionId and value accept any type but never null.
 */
data class SettingsOptionsSetRequest(
    @field:b("app_type") val appType: String,
    @field:b("option_id") val optionId: Any,
    @field:b("value") val value: Any,
    @field:b("uuid") val uuid: String,
)
