package settings

import com.google.gson.annotations.SerializedName as b

/**
 * The account number and setting may be null; settingValue is required. settingName is paired with "setting" and
 * settingValue with "value".
 */
data class SettingsAddonRequest(
    @field:b("account_number") val accountNumber: String?,
    @field:b("setting") val settingName: String?,
    @field:b("value") val settingValue: String,
)
