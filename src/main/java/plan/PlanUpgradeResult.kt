package plan

import com.google.gson.annotations.SerializedName as JsonName

data class PlanUpgradeResult(
    @JsonName("title")
    val title: String?,
    @JsonName("message")
    val message: String?,
    @JsonName("action")
    val action: Action2?
) {
    /**
     * type and params are required; within params only deeplink is nullable.
     */
    data class Action2(
        @JsonName("type")
        val type: String,
        @JsonName("params")
        val params: Params
    ) {
        /**
         * Prints as "Action(...)" rather than the class name Action2.
         */
        override fun toString() = "Action(type=$type, params=$params)"

        data class Params(
            @JsonName("deeplink")
            val deeplink: String?,
            @JsonName("title")
            val title: String
        )
    }
}
