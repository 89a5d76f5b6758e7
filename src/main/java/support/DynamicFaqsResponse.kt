/*
 * Nested Gson models for a top-FAQs payload, made of a header title and a list of items. Each item
 * has a title and an action, whose data may carry a Zendesk article id, category id and type.
 * Every field is nullable, so absent keys come through as null.
 */
package support

import com.google.gson.annotations.SerializedName

data class DynamicFaqsResponse(
    @SerializedName("top_faqs")
    var topFaqs: TopFaqs?
) {

    data class Data(
        @SerializedName("zendesk")
        var zendesk: Zendesk?
    )

    data class Zendesk(
        @SerializedName("article_id")
        var articleId: Long?,
        @SerializedName("type")
        var type: String?,
        @SerializedName("category_id")
        var categoryId: Long?
    )

    /**
     * This type belongs to the action and is separate from the type inside the nested Zendesk
     * block.
     */
    data class Action(
        @SerializedName("data")
        var `data`: Data?,
        @SerializedName("type")
        var type: String?
    )

    data class FaqItem(
        @SerializedName("action")
        var action: Action?,
        @SerializedName("title")
        var title: String?
    )

    data class TopFaqs(
        @SerializedName("header_title")
        var headerTitle: String?,
        @SerializedName("items")
        var items: List<FaqItem>?
    )
}
