/*
 * Gson model of one page of articles, with the page number, the total page count and the number of
 * articles per page.
 */
package support

import com.alsabex.selfcare.zendesk.model.ZDArticle
import com.google.gson.annotations.SerializedName

data class GetArticlesResponse(
        @SerializedName("articles") var ZDArticles: List<ZDArticle>,
        @SerializedName("page") var page: Long,
        @SerializedName("page_count") var pageCount: Long,
        @SerializedName("per_page") var perPage: Long
)
