package app.subscription

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

data class SubscriptionResponse(@JsonName("code") val code :Int, @JsonName("result") val result : Result) {

    /**
     * action is nullable, so a result without an action still maps.
     */
    data class Result(@JsonName("action") val action: Action?)
}
