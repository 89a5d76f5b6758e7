/*
 * Gson mapping of a deactivate roll-over reply: a numeric code plus a result holding the request
 * args, the subscription details and an optional popup whose button carries an Action. Every
 * property is nullable with a null default, so keys missing from the JSON stay null and readers
 * must null-check at each level.
 */
package deactivate

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class DeactivateRollOverResponse (
        @field:SerializedName("result") val result: DeactivateRollOverResponse.Result? = null,
        @field:SerializedName("code") val code: Int? = null){
    data class Result (
            @field:SerializedName("args") val args: Args? = null,
            @field:SerializedName("sub") val sub: Sub? = null,
            @field:SerializedName("popup") val popup: Popup? = null){

        data class Args (
                @field:SerializedName("serviceInstanceNumber") val serviceInstanceNumber: String? = null,
                @field:SerializedName("msisdn") val msisdn: String? = null)

        data class Popup (
                @field:SerializedName("button") val button: Button? = null,
                @field:SerializedName("title") val title: String? = null,
                @field:SerializedName("message") val message: String? = null){

            data class Button (
                    @field:SerializedName("title") val title: String? = null,
                    @field:SerializedName("action") val action: Action? = null)

        }

        /**
         * Subscription carried by the reply; fromDate is kept as the raw JSON string, and
         * recurrent stays null when the key is absent.
         */
        data class Sub (
                @field:SerializedName("fromDate") val fromDate: String? = null,
                @field:SerializedName("productId") val productId: String? = null,
                @field:SerializedName("recurrent") val recurrent: Boolean? = null)

    }

}
