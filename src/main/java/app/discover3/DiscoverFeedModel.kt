/*
 * Describes one page of a discover feed that Gson reads from JSON, with each property bound to the
 * key in its @SerializedName. A page holds its number, the total page count and a list of
 * components. Each component carries display metadata, optional query filters and a list of items.
 * Item metadata may nest a display time, a purchase price and an event description.
 */
package app.discover3

import com.google.gson.annotations.SerializedName

/**
 * Data class to handle data feed.
 *
 * @see Component
 */
data class DiscoverFeedModel(
        @SerializedName("page") val page: Int?,
        @SerializedName("total_pages") val totalPages: Int?,
        @SerializedName("components") val components: List<Component>?
) {

    /**
     * Header content for a component; the button flag comes from the camelCase key
     * displayActionButton, unlike the snake_case keys beside it.
     */
    data class ComponentMetadata(
            @SerializedName("title") val title: String?,
            @SerializedName("subtitle") val subTitle: String?,
            @SerializedName("background_image") val backgroundImage: String?,
            @SerializedName("icon_image") val iconImage: String?,
            @SerializedName("button_title") val buttonTitle: String?,
            @SerializedName("creator_name") val creatorName: String?,
            @SerializedName("description") val description: String?,
            @SerializedName("displayActionButton") val displayActionButton: Boolean?
    )
    /**
     * Event text and its deeplink, read from the description key of an item's metadata.
     */
    data class Description(
            @SerializedName("content") val eventContent: String?,
            @SerializedName("deeplink") val eventDeeplink: String?
    )

    /**
     * One entry in a component's list; id, type and image are declared non-null, while metadata
     * and deeplink may be absent.
     */
    data class Item(
            @SerializedName("id") val id: String,
            @SerializedName("type") val type: String,
            @SerializedName("image") val image: String,
            @SerializedName("metadata") val metadata: Metadata?,
            @SerializedName("deeplink") val deeplink: String?
    )

    /**
     * Per-item details; here the description key holds a nested object rather than a string as in
     * ComponentMetadata.
     */
    data class Metadata(
            @SerializedName("category") val category: String?,
            @SerializedName("date") val date: String?,
            @SerializedName("displayTime") val time: Time?,
            @SerializedName("purchase") val purchasePrice: PurchasePrice?,
            @SerializedName("title") val title: String?,
            @SerializedName("location") val location: String?,
            @SerializedName("likes") val likes: Int?,
            @SerializedName("liked") val isLiked: Boolean?,
            @SerializedName("can_check_in") val canCheckIn: Boolean?,
            @SerializedName("checked_in") val hasCheckedIn: Boolean?,
            @SerializedName("description") val eventDescription: Description?,
            @SerializedName("distance") val distance: String?
    )

    /**
     * An amount with optional text before and after it.
     */
    data class Price (
            @SerializedName("prefix") val prefix: String?,
            @SerializedName("value") val value: Double,
            @SerializedName("postfix") val postfix: String?
    )

    /**
     * Pairs a price with the title of its purchase button.
     */
    data class PurchasePrice(
            @SerializedName("price") val price: Price?,
            @SerializedName("button_title") val buttonTitle: String?
    )

    /**
     * A key with its list of values; a component may carry several.
     */
    data class QueryFilter(
            @SerializedName("key") val key: String?,
            @SerializedName("values") val values: List<String>?
    )

    data class Time(
            @SerializedName("display") val display: String?
    )

    data class Component(
            @SerializedName("type") val type: String?,
            @SerializedName("layout") val layout: String?,
            @SerializedName("style") val style: String?,
            @SerializedName("component_meta_data") val componentMetadata: ComponentMetadata?,
            @SerializedName("query_filter") val queryFilter: List<QueryFilter>?,
            @SerializedName("list") val list: List<Item>?
    )
}
