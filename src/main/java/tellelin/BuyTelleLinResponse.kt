package tellelin

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable with a null default, so a missing key leaves null rather than failing
 * construction.
 */
data class BuyTelleLinResponse(
        @JsonName("result")
        val result: Result? = null,
        @JsonName("code")
        val code: Int? = null){
    data class Result(
            @JsonName("args")
            val args: Args? = null,
            @JsonName("sub")
            val sub: Sub? = null,
            @JsonName("popup")
            val popup: Popup? = null
    ){
        data class Args(
                @JsonName("serviceInstanceNumber")
                val serviceInstanceNumber: String? = null,
                @JsonName("msisdn")
                val msisdn: String? = null
        )
        /**
         * fromDate stays a raw string. No date parsing happens here.
         */
        data class Sub(
                @JsonName("fromDate")
                val fromDate: String? = null,
                @JsonName("productId")
                val productId: String? = null,
                @JsonName("recurrent")
                val recurrent: Boolean? = null
        )
        /**
         * Any part of the popup may be null, including button and action, so callers must check
         * each one.
         */
        data class Popup(
                @JsonName("button")
                val button: Button? = null,
                @JsonName("title")
                val title: String? = null,
                @JsonName("message")
                val message: String? = null,
                @JsonName("action")
                val action: Action? = null
        ){
            data class Button(
                    @JsonName("title")
                    val title: String? = null

            )
        }
    }
}
