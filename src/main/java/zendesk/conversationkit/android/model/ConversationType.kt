/*
 * Serializable conversation kinds; the serial names replace the constant names, so GROUP is
 * written as sdkGroup.
 */
package zendesk.conversationkit.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ConversationType {
    @SerialName("personal")
    PERSONAL,
    @SerialName("sdkGroup")
    GROUP
}
