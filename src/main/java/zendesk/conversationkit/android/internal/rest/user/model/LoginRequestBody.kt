/*
 * Serializable login request body with the user ID and client; appUserId and sessionToken are
 * optional and default to null.
 */
package zendesk.conversationkit.android.internal.rest.user.model

import kotlinx.serialization.Serializable
import zendesk.conversationkit.android.internal.rest.model.ClientDto

@Serializable
internal data class LoginRequestBody(
    val userId: String,
    val client: ClientDto,
    val appUserId: String? = null,
    val sessionToken: String? = null,
)
