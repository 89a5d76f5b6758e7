/*
 * Sends each Discover interaction to one or more analytics sinks: ClickStreamTracker or
 * PageItemTracking for page and item records, AnalyticsTracker for the dashboard click, and
 * ClevertapUtils with Owner.Ecosystem for CleverTap. Each method builds its attributes only from
 * its arguments and fixed resource ids, so calls share no state and need no order. When a method
 * writes to several sinks it does so one after another in the same call.
 */
package com.alsabex.selfcare.v2.ecosystem.instrumentation

import analytics.AnalyticsTracker
import analytics6.DailyPackTracker
import analytics6.MovieDetailsTracker
import androidx.appcompat.widget.PageItemTracking
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Event
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Keys
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import util.ListUtils
import instrumentation2.ClickStreamTracker

class DiscoverInstrumentationImpl(
    override val host: MovieDetailsTracker,
    override val tracker: DailyPackTracker
) : DiscoverInstrumentation {

    /**
     * Position 0 sends no position list, any other position a one-element list, so position 3 is
     * sent as [3]; the source attribute is always play_button.
     */
    override fun trackHeroPlay(position: Int, id: String, identifierType: ViewIdentifierType) {
        ClickStreamTracker.trackPage(
            R.string.click_hero,
            UserAction.click,
            identifierType, null,
            if (position == 0) null else ListUtils.listOf(position),
            hashMapOf(
                "source" to "play_button",
                "id" to id
            )
        )
    }

    override fun trackCategoryClick(what: DiscoverInstrumentation.Category) {
        AnalyticsTracker.logEvent(
            "discoverDashboardCtrClicked",
            "Discover", "Discover dashboard CTR event",
            null, null
        )
        // The category's resource id is the item, recorded under the dashboard page id.
        PageItemTracking.track(R.string.view_dashboard_ncl, what.uuid, 40, UserAction.click, ViewIdentifierType.uuid, null)

        // Only some categories have a CleverTap item
        val event = when (what) {
            DiscoverInstrumentation.Category.Movies -> Item.DiscoverCategoryMovies
            DiscoverInstrumentation.Category.DailyPack -> Item.DiscoverCategoryDailyPack
            else -> null
        }
        // Events and DiscoverNow map to null, so for them only the first two records are written.
        if (event != null) {
            ClevertapUtils.pushItem(event, Owner.Ecosystem)
        }
    }

    override fun trackTabView(tab: DiscoverInstrumentation.Tab) {
        // Games writes only a click-stream record, under its own page id, and Movies is the only
        // tab using the movies identifier type.
        when(tab) {
            DiscoverInstrumentation.Tab.Movies -> {
                ClickStreamTracker.trackPage(R.string.view_discover_movies, UserAction.viewLoaded, ViewIdentifierType.movies)
                ClevertapUtils.pushItemView(Item.DiscoverTabMovies, Owner.Ecosystem, null)
            }
            DiscoverInstrumentation.Tab.Events -> {
                ClickStreamTracker.trackPage(R.string.view_discover_events, UserAction.viewLoaded, ViewIdentifierType.uuid)
                ClevertapUtils.pushItemView(Item.DiscoverTabEvents, Owner.Ecosystem, null)
            }
            DiscoverInstrumentation.Tab.Today -> {
                ClickStreamTracker.trackPage(R.string.view_discover_today, UserAction.viewLoaded, ViewIdentifierType.uuid)
                ClevertapUtils.pushItemView(Item.DiscoverTabToday, Owner.Ecosystem, null)
            }
            DiscoverInstrumentation.Tab.Games -> {
                ClickStreamTracker.trackPage(R.string.bonus_page_uuid, UserAction.viewLoaded, ViewIdentifierType.uuid)
            }
        }
    }

    override fun trackEventsView() {
        // Uses the same page id as category clicks and article clicks, so the three are told apart
        // by action and item.
        ClickStreamTracker.trackPage(R.string.view_dashboard_ncl, UserAction.viewLoaded, ViewIdentifierType.uuid)
        ClevertapUtils.pushItemView(Item.DiscoverEvents, Owner.Ecosystem, null)
    }

    override fun trackArticleView(id: String, articleName: String?, articleCategory: String?) {
        // The identifierType attribute says event while the record itself uses the uuid identifier
        // type.
        ClickStreamTracker.trackPage(
            R.string.view_event_article,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid, null, null,
            hashMapOf(
                "identifierId" to id,
                "identifierType" to ViewIdentifierType.event.name
            )
        )
        ClevertapUtils.pushItemView(
            Item.DiscoverArticle,
            Owner.Ecosystem,
            linkedMapOf(
                "Article Name" to articleName,
                "Article Category" to articleCategory
            )
        )
    }

    override fun trackSavedEventsView() {
        ClickStreamTracker.trackPage(R.string.view_discover_events_saved, UserAction.viewLoaded, ViewIdentifierType.uuid)
        ClevertapUtils.pushItemView(Item.DiscoverEventsSaved, Owner.Ecosystem, null)
    }

    override fun trackArticleAction(
        action: DiscoverInstrumentation.ArticleAction,
        id: String?,
        articleName: String?,
        articleCategory: String?,
        source: String?
    ) {
        // The page id comes from the action, and the article view id is sent as the parent,
        // linking the action to the article page; id and source may be null.
        ClickStreamTracker.trackPage(
            action.uuid,
            UserAction.click,
            ViewIdentifierType.uuid, null,
            ListUtils.listOf(R.string.view_event_article),
            hashMapOf(
                "identifierId" to id,
                "identifierType" to ViewIdentifierType.event.name,
                "source" to source
            )
        )
        ClevertapUtils.pushItem(
            action.event,
            Owner.Ecosystem,
            hashMapOf(
                "Article Name" to articleName,
                "Article Category" to articleCategory
            )
        )
    }

    override fun trackEventLike(
        eventId: String,
        title: String,
        category: String?,
        like: Boolean,
        source: String?
    ) {
        // The attribute key is the event id itself, so eventId e1 with like true is sent as e1 to
        // like and with false as e1 to unlike.
        ClickStreamTracker.trackPage(
            R.string.event_like,
            UserAction.click,
            ViewIdentifierType.uuid, null,
            ListUtils.listOf(R.string.view_event_article),
            hashMapOf(
                eventId to if (like) {
                    ViewIdentifierType.like.name
                } else {
                    ViewIdentifierType.unlike.name
                },
                "source" to source
            )
        )
        // CleverTap gets the article like item, with the event title as Article Name.
        ClevertapUtils.pushItem(
            Item.DiscoverArticleLike,
            Owner.Ecosystem,
            hashMapOf(
                "Article Name" to title,
                "Article Category" to category
            )
        )
    }

    override fun trackScroll(section: String?, params: Map<String, String?>?) {
        // Only params reach item tracking; section is not part of this record.
        PageItemTracking.track(
            R.string.view_discover_events,
            R.string.scroll_discover_events,
            8,
            UserAction.scroll,
            ViewIdentifierType.uuid,
            params
        )
        // Both keys are resolved through ClevertapUtils.context on every call, and the section
        // value may be null.
        ClevertapUtils.pushEvent(
            Event.Scroll,
            linkedMapOf(
                Keys.SectionName.resolveText(ClevertapUtils.context) to section,
                Owner.Ecosystem.resolveKeyValue(ClevertapUtils.context)
            ),
            false
        )
    }

    override fun trackSearchHome() {
        PageItemTracking.track(
            R.string.view_discover_events,
            R.string.click_discover_home_search,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
        ClevertapUtils.pushItem(Item.DiscoverSearchHome, Owner.Ecosystem)
    }

    override fun trackAddPlanClicked() {
        // Writes to CleverTap only, with no attributes.
        ClevertapUtils.pushItem(Item.DiscoverAddPlan, Owner.Ecosystem)
    }

    override fun trackExplore(position: Int, what: String) {
        // The click-stream title is prefixed, so what music is sent as explore-music, while
        // CleverTap gets music unchanged as Event Name.
        ClickStreamTracker.trackPage(
            R.string.click_explore,
            UserAction.click,
            ViewIdentifierType.uuid, null,
            if (position == 0) null else ListUtils.listOf(position),
            mapOf("title" to "explore-$what")
        )
        ClevertapUtils.pushItem(Item.DiscoverExplore, Owner.Ecosystem, mapOf(
            "Event Name" to what
        ))
    }

    override fun trackSeeAllClick(position: Int, title: String?) {
        // Writes to click-stream only; a null title is sent as an empty string, never as null.
        ClickStreamTracker.trackPage(
            R.string.click_see_all,
            UserAction.click,
            ViewIdentifierType.uuid, null,
            if (position == 0) null else ListUtils.listOf(position),
            mapOf("title" to (title ?: ""))
        )
    }

    override fun trackArticleClick(articleName: String?, articleCategory: String?) {
        // No article id is recorded here; only CleverTap gets the name and category.
        PageItemTracking.track(
            R.string.view_dashboard_ncl,
            R.string.click_event_article,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
        ClevertapUtils.pushItem(
            Item.DiscoverArticleClick,
            Owner.Ecosystem,
            hashMapOf(
            "Article Name" to articleName,
            "Article Category" to articleCategory
        ))
    }

    override fun trackEventCheckout(eventId: String?, eventTitle: String?) {
        // The event name comes from a string resource, and the keys are upper case, unlike the
        // other CleverTap attributes; null id or title is passed on.
        ClevertapUtils.pushStringEvent(
            R.string.ct_events_checkout,
            hashMapOf(
                "EVENT_TITLE" to eventTitle,
                "EVENT_ID" to eventId
            )
        )
    }
}
