/*
 * Gson model with a numeric code and an optional result that holds an allow flag and its own
 * string code.
 */
package app.support

import com.google.gson.annotations.SerializedName

data class ZendeskTicketsIsValidTime(

    @field:SerializedName("code")
    val code: Int,

    @field:SerializedName("result")
    val result: Result?
) {
    data class Result(
        @field:SerializedName("allow")
        val allow: Boolean,

        @field:SerializedName("code")
        val code: String
    )
}
