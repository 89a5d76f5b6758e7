package support

import com.google.gson.annotations.SerializedName as b

/**
 * Every property at every nesting level is nullable, so null-check top_faqs, items, action, data
 * and zendesk in turn.
 */
data class DynamicFaqsResponse(
    @b("top_faqs")
    var top_faqs: TopFaqs?
) {

    data class Data(
        @b("zendesk")
        var zendesk: Zendesk?
    )

    data class Zendesk(
        @b("article_id")
        var article_id: Long?,
        @b("type")
        var type: String?,
        @b("category_id")
        var category_id: Long?
    )

    data class Action(
        @b("data")
        var `data`: Data?,
        @b("type")
        var type: String?
    )

    data class Item(
        @b("action")
        var action: Action?,
        @b("title")
        var title: String?
    )

    data class TopFaqs(
        @b("header_title")
        var header_title: String?,
        @b("items")
        var items: List<Item>?
    )
}
