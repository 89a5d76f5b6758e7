/*
 * Declares the Discover section's remote config reads, each bound to a key by @Config and served
 * by the proxy that FirebaseHelper.create builds. Several keys are read twice: a Boolean method
 * with checkUser set acts as the switch, and a second method returns that same key as a nullable
 * payload. The plain String getters return icon URLs, a start time, an image URL and a page URL,
 * all nullable. The companion holds one constant that no @Config key is tied to.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.DiscoverDashboardCategoriesBackground
import com.alsabex.fbrc.data.DiscoverDashboardWelcomeMessagePayload
import com.alsabex.fbrc.data.MovieDetailsNotifPopupPayload
import com.alsabex.fbrc.data.MoviesEntryPointPayload
import com.alsabex.fbrc.data.MoviesFeedbackLinkPayload

interface DiscoverRC {
    /**
     * This is the top-level Discover switch; each item below has its own key and is read
     * independently of it.
     */
    @Config(key = "discover_menu", checkUser = true)
    fun discoverEnabled(): Boolean

    /**
     * Only the first onboarding movie image key is declared here.
     */
    @Config(key = "onboarding_movie_image_url_1")
    fun getOnBoardingMovieImageUrlOne(): String?

    @Config(key = "movies_feedback_link")
    fun getMoviesFeedBackLinkPayload(): MoviesFeedbackLinkPayload?

    @Config(key = "movies_feedback_link", checkUser = true)
    fun isMoviesFeedBackLinkEnabled(): Boolean

    /**
     * The mini icon getters return raw strings; none of them has a matching Boolean switch in this
     * interface.
     */
    @Config(key = "movies_mini_icon_url")
    fun getMoviesMiniIcon(): String?

    @Config(key = "daily_pack_start_time")
    fun getDailyPackStartTime(): String?

    @Config(key = "daily_pack_mini_icon_url")
    fun getDailyPackMiniIcon(): String?

    @Config(key = "discover_daily_pack", checkUser = true)
    fun isDailyPackItemEnabled(): Boolean

    /**
     * The events icon and the events switch use different keys, discover_events and
     * events_mini_icon_url.
     */
    @Config(key = "events_mini_icon_url")
    fun getDiscoverEventsMiniIcon(): String?

    @Config(key = "discover_events", checkUser = true)
    fun isEventsEnabled(): Boolean

    /**
     * Curated events use their own key, separate from discover_events, so the two can be switched
     * independently.
     */
    @Config(key = "discover_curated_events", checkUser = true)
    fun isCuratedEventItemEnabled(): Boolean

    /**
     * The movies switch is separate from discover_to_movies_entrypoint, which controls the entry
     * point below.
     */
    @Config(key = "discover_movies", checkUser = true)
    fun isMoviesEnabled(): Boolean

    /**
     * Today uses a switch read from the discover_today key.
     */
    @Config(key = "discover_today", checkUser = true)
    fun isTodayEnabled(): Boolean

    /**
     * This Boolean and getDiscoverWelcomeMessagePayload read the same
     * discover_dashboard_welcome_message key.
     */
    @Config(key = "discover_dashboard_welcome_message", checkUser = true)
    fun isDiscoverWelcomeMessageEnabled(): Boolean

    /**
     * This Boolean and getMoviesEntryPointPayload below read the same key.
     */
    @Config(key = "discover_to_movies_entrypoint", checkUser = true)
    fun isMoviesEntryPointEnabled(): Boolean

    /**
     * Returns the payload for the key that isMoviesEntryPointEnabled reads as a Boolean.
     */
    @Config(key = "discover_to_movies_entrypoint")
    fun getMoviesEntryPointPayload(): MoviesEntryPointPayload?

    @Config(key = "discover_dashboard_welcome_message")
    fun getDiscoverWelcomeMessagePayload(): DiscoverDashboardWelcomeMessagePayload?

    @Config(key = "movie_details_notification_enabling", checkUser = true)
    fun isMovieDetailNotificationPopupEnabled(): Boolean

    /**
     * Returns the payload for the key that isMovieDetailNotificationPopupEnabled reads as a
     * Boolean.
     */
    @Config(key = "movie_details_notification_enabling")
    fun getMovieDetailNotificationPopupPayload(): MovieDetailsNotifPopupPayload?

    @Config(key = "discover_dashboard_categories_background")
    fun getDiscoverDashboardBackgroundData(): DiscoverDashboardCategoriesBackground?

    @Config(key = "discover_dashboard_ctr", checkUser = true)
    fun isDiscoverDashboardCtrExperimentEnabled(): Boolean

    /**
     * A nullable URL string read with no checkUser flag.
     */
    @Config(key = "discover_giveaway_url")
    fun getDiscoverGiveawayWinnersUrl(): String?

    companion object {
        // A plain compile-time constant that callers read from the companion; it is not fetched
        // from remote config.
        const val DEFAULT_NOTIFICATION_TRIGGER_COUNT = 10
    }
}
