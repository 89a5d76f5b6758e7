/*
 * Response body wrapper whose brands array deserializes into a list of BrandDto.
 */
package zendesk.guidekit.android.internal.rest.model

import kotlinx.serialization.Serializable

@Serializable
internal data class BrandsDto(
    val brands: List<BrandDto>
)
