/*
 * Holds an upgrade outcome read by Gson: an optional title and message, plus an optional action
 * whose params carry a deeplink and a title.
 */
package plan

import com.google.gson.annotations.SerializedName

data class PlanUpgradeResult(
    @SerializedName("title")
    val title: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("action")
    val action: Action2?
) {
    data class Action2(
        @SerializedName("type")
        val type: String,
        @SerializedName("params")
        val params: Params
    ) {
        /**
         * Prints as Action(...) instead of Action2(...).
         */
        override fun toString() = "Action(type=$type, params=$params)"

        data class Params(
            @SerializedName("deeplink")
            val deeplink: String?,
            @SerializedName("title")
            val title: String
        )
    }
}
