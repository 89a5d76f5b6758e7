package kyc

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * The header above the KYC survey; its button, when present, carries the action a tap runs.
 */
class ProgressHeader {
    @SerializedName("button")
    var button: Button? = null

    class Button {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("action")
        var action: Action? = null
    }
}
