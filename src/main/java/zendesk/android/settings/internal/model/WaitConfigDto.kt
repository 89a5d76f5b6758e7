/*
 * Holds wait-time and queue-polling settings decoded with kotlinx.serialization; every field is
 * nullable, so callers must handle null.
 */
package zendesk.android.settings.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class WaitConfigDto(
    val waitTimeEnabled: Boolean?,
    val queuePositionEnabled: Boolean?,
    val onlyDecreasingQueue: Boolean?,
    val waitTimeOverride: Int?,
    val queuePollingInterval: Int?,
)
