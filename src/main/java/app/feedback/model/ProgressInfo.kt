package app.feedback.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

data class ProgressInfo(
    @JsonName("data")
    val data: Data? = null,
    @JsonName("action")
    val action: Action? = null

) {
    data class Data(
        @JsonName("percentageIcon")
        val percentageIcon: String? = null,
    ) {
        /**
         * Output labels percentageIcon as icon; ProgressInfo's toString embeds this text for data.
         */
        override fun toString(): String = "Data(icon=$percentageIcon)"
    }

    override fun toString(): String {
        return "ProgressInfo(data=$data, action=$action)"
    }
}
