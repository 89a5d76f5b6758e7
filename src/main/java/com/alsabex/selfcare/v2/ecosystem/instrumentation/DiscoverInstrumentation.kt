/*
 * Declares the analytics contract for the Discover screens: one method per user interaction, plus
 * enums that tie each tracked category, article action and tab to a string resource id and, for
 * article actions, a CleverTap item. Callers pick the enum constant or pass the content
 * identifiers, and the implementation turns them into click-stream and CleverTap records.
 */
package com.alsabex.selfcare.v2.ecosystem.instrumentation

import analytics6.DailyPackTracker
import analytics6.MovieDetailsTracker
import androidx.annotation.StringRes
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.R

interface DiscoverInstrumentation {
    /**
     * The uuid is a string resource id, sent as the item id of a dashboard click when a category
     * is tracked.
     */
    enum class Category(@StringRes val uuid: Int) {
        Events(R.string.click_category_events),
        DiscoverNow(R.string.click_category_discover_now),
        Movies(R.string.click_category_movies),
        DailyPack(R.string.click_category_daily_pack),
    }

    /**
     * The uuid becomes the click-stream page id of the action and event is the CleverTap item
     * pushed with it, so each action needs both.
     */
    enum class ArticleAction(@StringRes val uuid: Int, val event: Item) {
        Reminder(R.string.event_remind, Item.DiscoverArticleRemind),
        Share(R.string.event_share, Item.DiscoverArticleShare),
        Purchase(R.string.event_purchase, Item.DiscoverArticlePurchase),
    }

    /**
     * Each constant maps to its own view-loaded record; adding one forces a new branch in the
     * exhaustive when of trackTabView.
     */
    enum class Tab { Movies, Events, Today, Games }

    val tracker: DailyPackTracker
    val host: MovieDetailsTracker
    fun trackHeroPlay(position: Int, id: String, identifierType: ViewIdentifierType)
    fun trackCategoryClick(what: Category)
    fun trackTabView(tab: Tab)
    fun trackEventsView()
    fun trackSavedEventsView()
    fun trackArticleView(id: String, articleName: String?, articleCategory: String?)
    fun trackArticleAction(action: ArticleAction, id: String?, articleName: String?, articleCategory: String?, source: String?)
    fun trackEventLike(eventId: String, title: String, category: String?, like: Boolean, source: String?)
    /**
     * The params map goes to item tracking and section goes to CleverTap, so either can be null on
     * its own.
     */
    fun trackScroll(section: String?, params: Map<String, String?>?)
    fun trackSearchHome()
    fun trackAddPlanClicked()
    fun trackExplore(position: Int, what: String)
    fun trackSeeAllClick(position: Int, title: String?)
    fun trackArticleClick(articleName: String?, articleCategory: String?)
    fun trackEventCheckout(eventId: String?, eventTitle: String?)
}
