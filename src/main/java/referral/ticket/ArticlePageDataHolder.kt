/*
 * Bundles an id and a name with a ZDArticle value.
 */
package referral.ticket

import com.alsabex.selfcare.zendesk.model.ZDArticle

data class ArticlePageDataHolder(val id : Long,val name : String,val ZDArticle : ZDArticle)
