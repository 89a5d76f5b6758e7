/*
 * Gson-mapped order confirmation reply: a status string and an optional list of e-ticket URLs.
 */
package eventbook

import com.google.gson.annotations.SerializedName

data class ConfirmEventOrderResponse(

    @SerializedName("status")
    val status: String,

    @SerializedName("eticket_url")
    val eTicketUrl: List<String>?
)
