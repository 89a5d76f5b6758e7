/*
 * Turns data-screen models into discover event items, copying metadata fields one by one into a
 * positional constructor and putting a fixed fallback string wherever a text field is null.
 */
package app.discover2

import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.api.model.account.DataScreenModel
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.util.UnitFormatter

object DiscoverEventMapper {
    fun toDiscoverEventItems(
        result: List<DataScreenModel>
    ): ArrayList<DiscoverEventItem> {
        val suggestions: ArrayList<DiscoverEventItem> = ArrayList()

        for (dataScreenModel in result) {
            // Every element must be a DataScreenEventModel; any other subtype makes this cast
            // throw ClassCastException and aborts the whole mapping.
            val discoverEventModel: DataScreenEventModel = dataScreenModel as DataScreenEventModel
            val mMetaData = discoverEventModel.mDataScreenMetaDataModel
            // Models without metadata are dropped, so the result can be shorter than the input; an
            // empty input gives an empty list.
            if (mMetaData != null) {
                val title = mMetaData.title ?: "ABCD"
                val category = mMetaData.category ?: "ABCD"
                val date = mMetaData.dateString ?: "ABCD"
                val time = mMetaData.time?.display ?: "ABCD"
                val location = mMetaData.location ?: "ABCD"
                val totalLike = mMetaData.likes
                val liked: Boolean = mMetaData.isLiked
                val description = mMetaData.mDataScreenMetaDataDescriptionModel?.deeplink ?: "ABCD"
                val address = mMetaData.mDataScreenMetaDataDescriptionModel?.content ?: "ABCD"
                val price = mMetaData.mDataScreenMetaDataPurchaseModel?.price
                // A price shows only when present and above zero; a value of 0.0 or a missing
                // purchase model both yield the fallback string.
                val priceStr = if (price != null && price.value > 0.0) UnitFormatter.formatSignedPrice(price, false) else "ABCD"
                val canCheckIn = mMetaData.canCheckIn
                val hasCheckedIn = mMetaData.hasCheckedIn
                // Arguments are positional, so their order must match DiscoverEventItem's
                // constructor; the type is always "event", the description slot gets the
                // description model's deeplink, the address slot its content, and the last
                // argument is always null.
                val item = DiscoverEventItem(
                    discoverEventModel.id,
                    "event",
                    category,
                    discoverEventModel.imageBackground,
                    discoverEventModel.mDeeplink ?: "ABCD",
                    title,
                    date,
                    time,
                    location,
                    totalLike,
                    liked,
                    description,
                    "ABCD",
                    address,
                    priceStr,
                    canCheckIn,
                    hasCheckedIn,
                    null
                )
                suggestions.add(item)
            }
        }
        return suggestions
    }
}
