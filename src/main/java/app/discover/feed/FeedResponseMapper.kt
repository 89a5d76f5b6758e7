/*
 * Turns a raw network response into a DiscoverFeedEvents page so it can serve as an RxJava mapping
 * function. Each component of the DiscoverFeedModel is read in order. Its query filters become a
 * comma-joined map, and its "date" filter gives the selected day. Its metadata and listed events
 * are copied over, with fixed fallback strings for missing text. The type string then decides
 * whether the component fills the single featured slot or is appended to the feed list.
 */
package app.discover.feed

import app.discover3.DiscoverFeedModel
import io.reactivex.functions.Function
import com.alsabex.api.model.account.PriceModel
import com.alsabex.selfcare.discover.data.ComponentType
import com.alsabex.selfcare.discover.data.DiscoverFeedEvents
import com.alsabex.selfcare.discover.data.DiscoverFeedItem
import com.alsabex.selfcare.discover.data.DiscoverFeedItemMetadata
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.repo.network.BaseResponse
import com.alsabex.selfcare.util.UnitFormatter
import java.util.Locale

class FeedResponseMapper : Function<Any, Any> {
    /*
     *  Response Mapper to Data Model
     * */
    override fun apply(data: Any): Any {
        // Both casts throw if the input is not a BaseResponse or its result is not a
        // DiscoverFeedModel. A null result is allowed through and yields an empty page.
        val baseResponse = data as BaseResponse<*>
        val resultModel = baseResponse.result as DiscoverFeedModel?
        if(resultModel?.components?.isEmpty() == true){
            //Received response but no data
            throw Exception()
        }
        // Paging falls back to page 1 of 1 when the result or its fields are null. Only a non-null
        // but empty component list throws.
        val currentPage = resultModel?.page?:1
        val totalPages = resultModel?.totalPages?:1
        val featuredComponent: MutableList<DiscoverFeedItem> = mutableListOf()
        var carouselComponent: DiscoverFeedItem? = null
        resultModel?.components?.forEach { item ->
            val queryFilters = mutableMapOf<String,String>()
            // Stays 0 unless a "date" filter has an integer first value.
            var day:Int = 0
            item.queryFilter?.forEach { filter ->
                if(filter.key != null && !filter.values.isNullOrEmpty()){
                    // Filters with a null key or null or empty values are skipped. A repeated key
                    // overwrites the earlier entry.
                    val key = filter.key!!
                    val value = filter.values!!
                    // For example, values ["a","b"] are stored as "a,b".
                    queryFilters[key] = value.joinToString(",")
                    if(key == "date"){
                        // Only the first value counts: ["3","5"] gives 3, and a non-numeric value
                        // gives 0.
                        day = value.firstOrNull()?.toIntOrNull()?:0
                    }
                }

            }
            // Null when the component has no metadata. A null displayActionButton counts as true.
            val metadata = item.componentMetadata?.run {
                DiscoverFeedItemMetadata(
                    title = title,
                    subTitle = subTitle,
                    backgroundImage = backgroundImage,
                    iconImage = iconImage,
                    buttonTitle = buttonTitle,
                    creatorName = creatorName,
                    description = description,
                    displayActionButton = displayActionButton!=false
                )
            }
            // Stays empty when the component has no list.
            val eventList = mutableListOf<DiscoverEventItem>()
            item.list?.forEach { i ->
                eventList.add(
                    DiscoverEventItem(
                        id = i.id,
                        type = i.type,
                        category = i.metadata?.category ?: "ABCD",
                        imageUrl = i.image,
                        deeplink = i.deeplink ?: "ABCD",
                        title = i.metadata?.title ?: "ABCD",
                        date = i.metadata?.date ?: "ABCD",
                        time = i.metadata?.time?.display ?: "ABCD",
                        location = i.metadata?.location ?: "ABCD",
                        likes = i.metadata?.likes ?: 0,
                        isLiked = i.metadata?.isLiked ?: false,
                        eventDeeplink = i.metadata?.eventDescription?.eventDeeplink ?: "ABCD",
                        distance = i.metadata?.distance ?: "ABCD",
                        descriptionContent = i.metadata?.eventDescription?.eventContent ?: "ABCD",
                        price = i.metadata?.purchasePrice?.price?.run {
                            when {
                                // Only a positive price is formatted. Zero, negative or missing
                                // prices fall back to the fixed string.
                                value > 0.0 -> UnitFormatter.formatSignedPrice(
                                    PriceModel(prefix, postfix, value), false
                                )
                                else -> "ABCD"
                            }
                        } ?: "ABCD",
                        canCheckIn = i.metadata?.canCheckIn ?: false,
                        hasCheckedIn = i.metadata?.hasCheckedIn ?: false,
                        buttonTitle = i.metadata?.purchasePrice?.buttonTitle
                    )
                )
            }

            // Uppercasing with the English locale makes "featured" match FEATURED on any device
            // locale. A null or unknown type maps to NONE.
            val componentType = ComponentType.values().firstOrNull { it.name == item.type?.uppercase(
                Locale.ENGLISH) }?:ComponentType.NONE

            val itemData = DiscoverFeedItem(
                type = componentType,
                queryFilter = queryFilters,
                selectedDateFilterId = day,
                metadata = metadata,
                discoverEventItems = eventList
            )

            when(componentType){
                ComponentType.FEATURED -> {
                    // If several components are FEATURED, the last one overwrites the earlier
                    // ones.
                    carouselComponent = itemData
                }
                else -> {
                    // Every other type, NONE included, keeps its response order.
                    featuredComponent.add(itemData)
                }
            }
        }
        return DiscoverFeedEvents(
            page = currentPage,
            totalPages = totalPages,
            featuredEventItem = carouselComponent,
            feedEventItems = featuredComponent
        )
    }
}
