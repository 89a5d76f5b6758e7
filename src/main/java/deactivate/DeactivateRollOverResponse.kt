package deactivate

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field defaults to null, so each level from result down to the button must be null-checked.
 */
data class DeactivateRollOverResponse (
        @field:JsonName("result") val result: DeactivateRollOverResponse.Result? = null,
        @field:JsonName("code") val code: Int? = null){
    data class Result (
            @field:JsonName("args") val args: Args? = null,
            @field:JsonName("sub") val sub: Sub? = null,
            @field:JsonName("popup") val popup: Popup? = null){

        data class Args (
                @field:JsonName("serviceInstanceNumber") val serviceInstanceNumber: String? = null,
                @field:JsonName("msisdn") val msisdn: String? = null)

        data class Popup (
                @field:JsonName("button") val button: Button? = null,
                @field:JsonName("title") val title: String? = null,
                @field:JsonName("message") val message: String? = null){

            data class Button (
                    @field:JsonName("title") val title: String? = null,
                    @field:JsonName("action") val action: Action? = null)

        }

        /**
         * recurrent is a nullable Boolean, so null stays distinct from false.
         */
        data class Sub (
                @field:JsonName("fromDate") val fromDate: String? = null,
                @field:JsonName("productId") val productId: String? = null,
                @field:JsonName("recurrent") val recurrent: Boolean? = null)

    }

}
