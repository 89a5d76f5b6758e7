package app.support

import com.google.gson.annotations.SerializedName as b

/**
 * The outer code is an Int, while the nested result carries a separate String code.
 */
data class ZendeskTicketsIsValidTime(

    @field:b("code")
    val code: Int,

    @field:b("result")
    val result: Result?
) {
    data class Result(
        @field:b("allow")
        val allow: Boolean,

        @field:b("code")
        val code: String
    )
}
