// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.conversationkit.android.internal.faye

import kotlinx.serialization.Serializable

@Serializable
internal data class WsResponseTimeDto(val upper: Int? = null, val lower: Int? = null, val value: Int? = null)
