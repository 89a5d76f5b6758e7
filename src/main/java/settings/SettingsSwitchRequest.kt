package settings

import com.google.gson.annotations.SerializedName

/**
 * Body of a plan setting switch: the account whose plan changes and the id of the setting it
 * switches to. The account number may be null.
 */
data class SettingsSwitchRequest(
    @field:SerializedName("account_number") val accountNumber: String?,
    @field:SerializedName("id") val id: String,
)
