// Stand-in for the Zendesk Support SDK, which no registry serves: only the members the app calls.
package zendesk.support

import com.google.gson.annotations.SerializedName

data class Article(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("section_id") val sectionId: Long?,
    @SerializedName("label_names") val labelNames: List<String>?,
)

class SearchArticle(val article: Article)

class HelpCenterSearch private constructor(val query: String?, val labelNames: String?) {

    class Builder {
        private var query: String? = null
        private var labelNames: String? = null

        fun withQuery(query: String?) = apply { this.query = query }

        fun withLabelNames(labelNames: String?) = apply { this.labelNames = labelNames }

        fun build() = HelpCenterSearch(query, labelNames)
    }
}

class ArticleItem

class HelpItem

class SectionItem

class HelpCenterSettings
