/*
 * Gson model for a response with a status code and an optional result that holds two flags, isBeta
 * and grpActive.
 */
package app.support

import com.google.gson.annotations.SerializedName

data class UserBetaResponse(
    @field:SerializedName("result")
    val result: Result?,

    @field:SerializedName("code")
    val statusCode: Int
) {
    data class Result(
        @field:SerializedName("isBeta")
        val isBeta: Boolean,

        @field:SerializedName("grpActive")
        val grpActive: Boolean
    )
}
