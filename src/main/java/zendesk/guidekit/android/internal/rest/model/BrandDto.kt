/*
 * Serializable shape of one brand in the brands response, where the snake_case JSON keys map onto
 * channelId and hostMapping.
 */
package zendesk.guidekit.android.internal.rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class BrandDto(
    val id: Long,
    @SerialName("channel_id") val channelId: String,
    val subdomain: String,
    @SerialName("host_mapping") val hostMapping: String
)
