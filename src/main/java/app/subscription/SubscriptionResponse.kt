/*
 * Gson-mapped response with an integer code and a result whose action may be null.
 */
package app.subscription

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class SubscriptionResponse(@SerializedName("code") val code :Int, @SerializedName("result") val result : Result) {

    data class Result(@SerializedName("action") val action: Action?)
}
