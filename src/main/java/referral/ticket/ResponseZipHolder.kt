/*
 * Groups three lists (categories, sections and ZDArticle articles) into one value so they travel
 * together.
 */
package referral.ticket

import com.alsabex.selfcare.faq.models.Section
import com.alsabex.selfcare.zendesk.model.ZDArticle
import support.Category2

data class ResponseZipHolder(
    val categoriesList: List<Category2>,
    val sectionList: List<Section>,
    val articlesList: List<ZDArticle>
)
