/*
 * Gson-mapped reply to a settings add-on request, with a success flag, a result and a failure.
 * Result carries remarks, a request id, a status and the applied SettingOption. SettingOption's
 * fields mirror the request's account number, setting and value, and add an override string.
 */
package settings

import com.google.gson.annotations.SerializedName

data class SettingsAddonResponse(
    @field:SerializedName("result")
    val result: Result? = null,
    @field:SerializedName("success")
    val success: Boolean? = null,
    @field:SerializedName("failure")
    val failure: Failure? = null,
) {
    /**
     * Unlike Result and SettingOption, its fields are mutable and have no default values.
     */
    data class Failure(
        @field:SerializedName("code")
        var code: Int?,
        @field:SerializedName("title")
        var title: String?,
        @field:SerializedName("message")
        var message: String?,
        @field:SerializedName("description")
        var description: String?,
    )

    data class Result(
        @field:SerializedName("remarks")
        val remarks: String? = null,
        @field:SerializedName("request_id")
        val requestId: String? = null,
        @field:SerializedName("setting_option")
        val settingOption: SettingOption? = null,
        @field:SerializedName("status")
        val status: String? = null,
    )

    /**
     * override is backticked because it is a Kotlin keyword.
     */
    data class SettingOption(
        @field:SerializedName("account_number")
        val accountNumber: String? = null,
        @field:SerializedName("override")
        val `override`: String? = null,
        @field:SerializedName("setting")
        val setting: String? = null,
        @field:SerializedName("value")
        val value: String? = null,
    )
}
