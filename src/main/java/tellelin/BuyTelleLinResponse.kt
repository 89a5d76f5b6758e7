/*
 * Gson model of a reply that carries a code and a result. The result groups service arguments,
 * subscription details and a popup with an optional button and Action.
 */
package tellelin

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * Every field at every level is nullable with a null default, so reads need safe calls at each
 * step, as in result?.popup?.button?.title.
 */
data class BuyTelleLinResponse(
        @SerializedName("result")
        val result: Result? = null,
        @SerializedName("code")
        val code: Int? = null){
    data class Result(
            @SerializedName("args")
            val args: Args? = null,
            @SerializedName("sub")
            val sub: Sub? = null,
            @SerializedName("popup")
            val popup: Popup? = null
    ){
        data class Args(
                @SerializedName("serviceInstanceNumber")
                val serviceInstanceNumber: String? = null,
                @SerializedName("msisdn")
                val msisdn: String? = null
        )
        /**
         * fromDate is kept as the raw string; no date parsing happens in this model.
         */
        data class Sub(
                @SerializedName("fromDate")
                val fromDate: String? = null,
                @SerializedName("productId")
                val productId: String? = null,
                @SerializedName("recurrent")
                val recurrent: Boolean? = null
        )
        /**
         * action reuses the shared Action model, so its shape follows that class rather than this
         * file.
         */
        data class Popup(
                @SerializedName("button")
                val button: Button? = null,
                @SerializedName("title")
                val title: String? = null,
                @SerializedName("message")
                val message: String? = null,
                @SerializedName("action")
                val action: Action? = null
        ){
            data class Button(
                    @SerializedName("title")
                    val title: String? = null

            )
        }
    }
}
