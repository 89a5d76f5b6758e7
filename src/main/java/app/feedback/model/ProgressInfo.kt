/*
 * Maps progress info from JSON with Gson as an optional nested data block holding a percentage
 * icon, plus an optional action.
 */
package app.feedback.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class ProgressInfo(
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("action")
    val action: Action? = null

) {
    data class Data(
        @SerializedName("percentageIcon")
        val percentageIcon: String? = null,
    ) {
        /**
         * Prints the icon field under the shorter label icon.
         */
        override fun toString(): String = "Data(icon=$percentageIcon)"
    }

    override fun toString(): String {
        return "ProgressInfo(data=$data, action=$action)"
    }
}
