/*
 * A recursive node: articleList nests holders of this same type, and only expanded is mutable.
 */
package referral.ticket

import com.alsabex.selfcare.zendesk.model.ZDArticle

data class SectionsListDataHolder(
    val id: Long,
    val text: String,
    var expanded: Boolean,
    val ZDArticle: ZDArticle?,
    val articleList: List<SectionsListDataHolder>,
    val resId: Int
)
