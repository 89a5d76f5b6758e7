package settings

import com.google.gson.annotations.SerializedName

/**
 * The account number and setting may be null; settingValue is required. settingName is paired with "setting" and
 * settingValue with "value".
 */
data class SettingsAddonRequest(
    @field:SerializedName("account_number") val accountNumber: String?,
    @field:SerializedName("setting") val settingName: String?,
    @field:SerializedName("value") val settingValue: String,
)
