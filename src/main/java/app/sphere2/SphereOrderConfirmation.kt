package app.sphere2

import com.google.gson.annotations.SerializedName as JsonName

/**
 * cardId holds the order_id value and errorMsg holds "message". orderReference has no default, so
 * it must be passed.
 */
data class SphereOrderConfirmation(


    @JsonName("order_id")
    val cardId: String? = null,

    @JsonName("order_ref")
    val orderReference: String?,

    @JsonName("code")
    val code: Int = 1,

    @JsonName("message")
    val errorMsg: String? = null,

    @JsonName("time")
    val time: String? = null,

    @JsonName("err")
    val err: List<String>? = null

)
