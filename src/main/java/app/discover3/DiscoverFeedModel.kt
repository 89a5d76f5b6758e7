package app.discover3

import com.google.gson.annotations.SerializedName as b

/**
 * Data class to handle data feed.
 *
 * @see Component
 */
data class DiscoverFeedModel(
        @b("page") val page: Int?,
        @b("total_pages") val totalPages: Int?,
        @b("components") val components: List<Component>?
) {

    /**
     * Every field is nullable, so any element here may be absent and callers must handle null for
     * each one. The annotation strings mix snake_case and camelCase, so edit them as written
     * rather than deriving them from property names.
     */
    data class ComponentMetadata(
            @b("title") val title: String?,
            @b("subtitle") val subTitle: String?,
            @b("background_image") val backgroundImage: String?,
            @b("icon_image") val iconImage: String?,
            @b("button_title") val buttonTitle: String?,
            @b("creator_name") val creatorName: String?,
            @b("description") val description: String?,
            @b("displayActionButton") val displayActionButton: Boolean?
    )
    data class Description(
            @b("content") val eventContent: String?,
            @b("deeplink") val eventDeeplink: String?
    )

    /**
     * Only id, type and image are non-nullable in this model; metadata and deeplink may be null.
     */
    data class Item(
            @b("id") val id: String,
            @b("type") val type: String,
            @b("image") val image: String,
            @b("metadata") val metadata: Metadata?,
            @b("deeplink") val deeplink: String?
    )

    /**
     * Several property names differ from their annotation strings (time, purchasePrice, isLiked,
     * hasCheckedIn, eventDescription).
     */
    data class Metadata(
            @b("category") val category: String?,
            @b("date") val date: String?,
            @b("displayTime") val time: Time?,
            @b("purchase") val purchasePrice: PurchasePrice?,
            @b("title") val title: String?,
            @b("location") val location: String?,
            @b("likes") val likes: Int?,
            @b("liked") val isLiked: Boolean?,
            @b("can_check_in") val canCheckIn: Boolean?,
            @b("checked_in") val hasCheckedIn: Boolean?,
            @b("description") val eventDescription: Description?,
            @b("distance") val distance: String?
    )

    /**
     * Only value is non-nullable here.
     */
    data class Price (
            @b("prefix") val prefix: String?,
            @b("value") val value: Double,
            @b("postfix") val postfix: String?
    )

    data class PurchasePrice(
            @b("price") val price: Price?,
            @b("button_title") val buttonTitle: String?
    )

    data class QueryFilter(
            @b("key") val key: String?,
            @b("values") val values: List<String>?
    )

    data class Time(
            @b("display") val display: String?
    )

    data class Component(
            @b("type") val type: String?,
            @b("layout") val layout: String?,
            @b("style") val style: String?,
            @b("component_meta_data") val componentMetadata: ComponentMetadata?,
            @b("query_filter") val queryFilter: List<QueryFilter>?,
            @b("list") val list: List<Item>?
    )
}
