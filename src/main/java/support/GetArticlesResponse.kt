package support

import com.alsabex.selfcare.zendesk.model.ZDArticle
import com.google.gson.annotations.SerializedName as b

data class GetArticlesResponse(
        @b("articles") var ZDArticles: List<ZDArticle>,
        @b("page") var page: Long,
        @b("page_count") var pageCount: Long,
        @b("per_page") var perPage: Long
)
