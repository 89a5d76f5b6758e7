/*
 * Gson-mapped response wrapping a status code, a success flag and a Result payload.
 */
package app.security.model

import com.google.gson.annotations.SerializedName

data class EarnBurnGachaResponse(
    @SerializedName("code")
    var code: Int,
    @SerializedName("result")
    var result: Result,
    @SerializedName("success")
    var success: Boolean
)
