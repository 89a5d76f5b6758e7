/*
 * Sends the Daily Pack screen's analytics to two sinks: a click-stream event through
 * ClickStreamTracker and, for most actions, a matching item event through ClevertapUtils. The
 * screen view goes through ClickStreamTracker.track with viewLoaded. Every click goes through
 * sendWidgetEvent, which fixes the click action and the Daily Pack view as target, so callers
 * supply only a label, an identifier type and a payload. Giveaway actions send
 * GiveawayMeta.toMap() to the click stream but only name and category to Clevertap.
 */
package analytics6

import android.content.Context
import androidx.annotation.StringRes
import analytics6.DailyPackTracker.GiveawayMeta
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker

class DailyPackAnalytics(private val context: Context) : DailyPackTracker {
    override fun trackViewed() {
        ClickStreamTracker.track(
            context.getString(R.string.view_daily_pack),
            ViewIdentifierType.uuid,
            null,
            UserAction.viewLoaded,
            null
        )
        ClevertapUtils.trackItemViewed(Item.DiscoverDailyPack, Owner.Ecosystem, null)
    }

    override fun trackGiveawayUnlocked(metadata: GiveawayMeta) {
        sendWidgetEvent(
            R.string.daily_pack_unlocked,
            ViewIdentifierType.giveAways,
            metadata.toMap()
        )
        // The name is not in toMap(), so this Clevertap call is the only place the giveaway name
        // is sent.
        ClevertapUtils.trackItemClicked(
            Item.DiscoverDailyPackOpen, Owner.Ecosystem, itemProperties = mapOf(
                "Article Name" to metadata.name, "Article Category" to metadata.category
            )
        )
    }

    override fun trackUnlockGiveaway(metadata: GiveawayMeta) {
        sendWidgetEvent(
            R.string.daily_pack_unlock_giveaway,
            ViewIdentifierType.giveAways,
            metadata.toMap()
        )
        ClevertapUtils.trackItemClicked(
            Item.DiscoverDailyPackUnlock, Owner.Ecosystem, itemProperties = mapOf(
                "Article Name" to metadata.name, "Article Category" to metadata.category
            )
        )
    }

    override fun trackGiveawayLink() {
        sendWidgetEvent(R.string.daily_pack_giveaway_link, ViewIdentifierType.giveAways, null)
        ClevertapUtils.trackItemClicked(Item.DiscoverDailyPackGiveaway, Owner.Ecosystem)
    }

    /**
     * Shares its click-stream label with trackSeeAllEvents; the two differ only in payload (a
     * sectionName map here) and in the Clevertap item.
     */
    override fun trackSeeAll(section: String) {
        sendWidgetEvent(
            R.string.daily_pack_see_all_events,
            ViewIdentifierType.event,
            mapOf("sectionName" to section)
        )
        ClevertapUtils.trackItemClicked(
            Item.DiscoverDailyPackSeeAll, Owner.Ecosystem,
            itemProperties = mapOf("Section Name" to section)
        )
    }

    /**
     * Click stream only: the caller's map is passed as the payload as given, and no Clevertap
     * event is sent.
     */
    override fun trackEventTile(metadata: Map<String, Any?>) {
        sendWidgetEvent(R.string.daily_pack_event_tile, ViewIdentifierType.event, metadata)
    }

    override fun trackSeeAllEvents(legacyTags: Map<String, Any?>) {
        sendWidgetEvent(R.string.daily_pack_see_all_events, ViewIdentifierType.event, legacyTags)
        ClevertapUtils.trackItemClicked(Item.DiscoverDailyPackClick, Owner.Ecosystem)
    }

    override fun trackSeeAllMovies(section: String) {
        sendWidgetEvent(
            R.string.daily_pack_see_all_movies,
            ViewIdentifierType.movies,
            mapOf("sectionName" to section)
        )
    }

    /**
     * Click stream only, with no payload, under the giveAways identifier type.
     */
    override fun trackClose(){
        sendWidgetEvent(R.string.daily_pack_close, ViewIdentifierType.giveAways, null)
    }

    /**
     * The parameter `object` is backquoted because object is a Kotlin keyword. It holds a string
     * resource ID that is resolved through the context. The target list always holds the single
     * Daily Pack view string.
     */
    fun sendWidgetEvent(
        @StringRes `object`: Int,
        viewIdentifierType: ViewIdentifierType,
        data: Any?
    ) {
        ClickStreamTracker.sendTracked(
            context.getString(`object`),
            viewIdentifierType,
            null,
            UserAction.click,
            listOf(context.getString(R.string.view_daily_pack)),
            data
        )
    }
}
