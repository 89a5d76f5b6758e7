package mappers

import app.discover.EventCard
import com.alsabex.api.model.account.DataScreenEventModel

/**
 * Turns a feed event into the card the liked-events list keeps.
 */
object EventModelMapper {

    /**
     * Missing id, deeplink or title become empty strings; the liked flag is the one given, not
     * the model's own.
     */
    fun map(event: DataScreenEventModel, liked: Boolean): EventCard {
        val metaData = event.mDataScreenMetaDataModel
        return EventCard(
            event.id ?: "",
            event.imageBackground,
            event.mDeeplink ?: "",
            metaData?.title ?: "",
            metaData?.dateString,
            liked
        )
    }
}
