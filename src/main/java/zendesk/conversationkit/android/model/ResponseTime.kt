/*
 * Serializable holder of three integers, encoded under the property names upper, lower and value.
 */
package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ResponseTime(
    val upper: Int,
    val lower: Int,
    val value: Int
)
