package settings

import com.google.gson.annotations.SerializedName

/**
 * Outcome of a plan setting switch; isSuccess is false unless the response says otherwise.
 */
data class SettingsSwitchResponse(
    @field:SerializedName("success")
    val isSuccess: Boolean = false,
)
