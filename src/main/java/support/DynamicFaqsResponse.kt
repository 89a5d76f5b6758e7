package support

import com.google.gson.annotations.SerializedName as b

/**
 * Every property at every nesting level is nullable, so null-check top_faqs, items, action, data
 * and zendesk in turn.
 */
data class DynamicFaqsResponse(
    @b("top_faqs")
    var topFaqs: TopFaqs?
) {

    data class Data(
        @b("zendesk")
        var zendesk: Zendesk?
    )

    data class Zendesk(
        @b("article_id")
        var articleId: Long?,
        @b("type")
        var type: String?,
        @b("category_id")
        var categoryId: Long?
    )

    data class Action(
        @b("data")
        var `data`: Data?,
        @b("type")
        var type: String?
    )

    data class FaqItem(
        @b("action")
        var action: Action?,
        @b("title")
        var title: String?
    )

    data class TopFaqs(
        @b("header_title")
        var headerTitle: String?,
        @b("items")
        var items: List<FaqItem>?
    )
}
