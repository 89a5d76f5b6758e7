/*
 * Order result read from JSON: the order_id value held as cardId, the order reference, and a
 * numeric code defaulting to 1. It also holds the message as errorMsg, a time string and a list of
 * error strings.
 */
package app.sphere2

import com.google.gson.annotations.SerializedName

data class SphereOrderConfirmation(


    @SerializedName("order_id")
    val cardId: String? = null,

    @SerializedName("order_ref")
    val orderReference: String?,

    @SerializedName("code")
    val code: Int = 1,

    @SerializedName("message")
    val errorMsg: String? = null,

    @SerializedName("time")
    val time: String? = null,

    @SerializedName("err")
    val err: List<String>? = null

)
