package settings

import com.google.gson.annotations.SerializedName as b

/**
 * Outcome of a plan setting switch; isSuccess is false unless the response says otherwise.
 */
data class SettingsSwitchResponse(
    @field:b("success")
    val isSuccess: Boolean = false,
)
