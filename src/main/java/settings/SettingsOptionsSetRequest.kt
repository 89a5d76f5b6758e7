/*
 * Gson-mapped request that sets an option, named by an untyped optionId, to an untyped value, sent
 * with an app type and uuid.
 */
package settings

import com.google.gson.annotations.SerializedName

data class SettingsOptionsSetRequest(
    @field:SerializedName("app_type") val appType: String,
    @field:SerializedName("option_id") val optionId: Any,
    @field:SerializedName("value") val value: Any,
    @field:SerializedName("uuid") val uuid: String,
)
