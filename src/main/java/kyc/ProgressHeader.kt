package kyc

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

/**
 * The header above the KYC survey; its button, when present, carries the action a tap runs.
 */
class ProgressHeader {
    @b("button")
    var button: Button? = null

    class Button {
        @b("title")
        var title: String? = null

        @b("action")
        var action: Action? = null
    }
}
