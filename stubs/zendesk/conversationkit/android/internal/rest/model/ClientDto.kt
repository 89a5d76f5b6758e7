// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ClientDto(val id: String)
