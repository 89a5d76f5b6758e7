/*
 * Lists the intents a request can carry; @SerialName sets each constant's serialized string in
 * place of its Kotlin name.
 */
package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class Intent {
    @SerialName(value = "conversation:start")
    CONVERSATION_START,

    @SerialName(value = "proactiveMessaging")
    PROACTIVE
}
