/*
 * Buy-action states, serialized under their exact constant names OFFERED and PAID.
 */
package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

@Serializable
internal enum class MessageActionBuyState {
    OFFERED, PAID
}
