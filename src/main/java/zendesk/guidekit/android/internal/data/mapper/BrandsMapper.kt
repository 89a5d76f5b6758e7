/*
 * Maps one fetched BrandDto to the public Brand model: channelId becomes the Brand id, and the
 * numeric id is dropped.
 */
package zendesk.guidekit.android.internal.data.mapper

import zendesk.guidekit.android.internal.rest.model.BrandDto
import zendesk.guidekit.android.model.Brand

internal fun BrandDto.toBrand(): Brand {
    return Brand(
        id = this.channelId,
        subdomain = this.subdomain,
        hostMapping = this.hostMapping
    )
}
