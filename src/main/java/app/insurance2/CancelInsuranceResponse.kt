/*
 * Maps a cancellation reply's JSON body through Gson; absent keys leave fields null, and errors
 * takes whatever JSON shape arrives.
 */
package app.insurance2

import com.google.gson.annotations.SerializedName

data class CancelInsuranceResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("errors") val errors: Any? = null
)
