package settings

import com.google.gson.annotations.SerializedName as b

/**
 * result, success and failure all default to null, so callers must null-check each one.
 */
data class SettingsAddonResponse(
    @field:b("result")
    val result: Result? = null,
    @field:b("success")
    val success: Boolean? = null,
    @field:b("failure")
    val failure: Failure? = null,
) {
    /**
     * These fields are var, so they can change after construction, and none has a default.
     */
    data class Failure(
        @field:b("code")
        var code: Int?,
        @field:b("title")
        var title: String?,
        @field:b("message")
        var message: String?,
        @field:b("description")
        var description: String?,
    )

    /**
     * Every field here defaults to null.
     */
    data class Result(
        @field:b("remarks")
        val remarks: String? = null,
        @field:b("request_id")
        val requestId: String? = null,
        @field:b("setting_option")
        val settingOption: SettingOption? = null,
        @field:b("status")
        val status: String? = null,
    )

    /**
     * override is written in backticks because it is a Kotlin keyword.
     */
    data class SettingOption(
        @field:b("account_number")
        val accountNumber: String? = null,
        @field:b("override")
        val `override`: String? = null,
        @field:b("setting")
        val setting: String? = null,
        @field:b("value")
        val value: String? = null,
    )
}
