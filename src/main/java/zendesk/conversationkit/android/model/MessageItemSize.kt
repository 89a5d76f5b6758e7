/*
 * Message item sizes, serialized under their exact constant names COMPACT and LARGE.
 */
package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

@Serializable
internal enum class MessageItemSize {
    COMPACT, LARGE
}
