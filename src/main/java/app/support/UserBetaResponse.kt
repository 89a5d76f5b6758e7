package app.support

import com.google.gson.annotations.SerializedName as b

/**
 * Response with a status code and an optional result holding beta flags.
 */
data class UserBetaResponse(
    @field:b("result")
    val result: Result?,

    @field:b("code")
    val statusCode: Int
) {
    data class Result(
        @field:b("isBeta")
        val isBeta: Boolean,

        @field:b("grpActive")
        val grpActive: Boolean
    )
}
