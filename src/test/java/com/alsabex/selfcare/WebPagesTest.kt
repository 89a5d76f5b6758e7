package com.alsabex.selfcare

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.prefs.CredentialsPreferences
import backend.earnClubPoints
import backend.offerWebPage
import backend.signUp
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.earnburn.view.COJFindOutMoreWebViewFragment
import com.alsabex.selfcare.v2.earnburn.view.COJPreLaunchWebViewFragment
import com.alsabex.selfcare.v2.earnburn.view.COJTierProgressionWebViewFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnWebViewFragment
import com.alsabex.selfcare.v2.explore.view.ExploreFragment
import com.alsabex.selfcare.v2.explore.view.ExploreMediaBridge
import com.alsabex.selfcare.v2.faber.view.FaberFragment
import com.alsabex.selfcare.noncircles.ui.activity.NCLDashBoardActivity
import com.alsabex.selfcare.v2.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The in-app web pages: the Explore tab's page and its share bridge, an offer page a dashboard banner opens in the app's
 * web view, and the rewards club's pages (a member's tier progress from a link, its what's new and tier details from its
 * banners, and the club's tab for a guest).
 */
class WebPagesTest : AppTest() {

    private val base get() = "https://127.0.0.1:${backend.port}"

    @Test
    fun exploreTabLoadsItsPageForTheSession() {
        val web = openExplore(NUMBER)
        val url = shadowOf(web).lastLoadedUrl
        assertEquals("$base/pages/explore", url)
        val page = explorePage(url)
        println("Explore page: $page")
        assertTrue(page, page.contains("Picks for +65 $NUMBER on $PLAN"))
        assertNoLoadError(web)
    }

    @Test
    fun explorePageSharesThroughTheAppsBridge() {
        val web = openExplore(SHARE_NUMBER)
        val page = explorePage(shadowOf(web).lastLoadedUrl)
        // The page's Share button calls the bridge the app adds to its web view, as the page's script would.
        val call = Regex("AndroidShareHandlerV1\\.shareMedia\\(null, '([a-z]+)', '([^']*)'\\)").find(page) ?: throw AssertionError(page)
        val bridge = shadowOf(web).getJavascriptInterface("AndroidShareHandlerV1") as ExploreMediaBridge
        bridge.shareMedia(null, call.groupValues[1], call.groupValues[2])
        val chooser = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Join me on $PLAN", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aPartnersPageOpenedFromExploreLeavesTheSessionAsItWas() {
        val web = openExplore(PARTNER_NUMBER)
        val session = CredentialsPreferences(app).getUserName()
        // The user follows a link to a partner's site, whose address carries the partner's own sign-in token.
        shadowOf(web).webViewClient.doUpdateVisitedHistory(web, "https://partner.example/deals?auth_token=$PARTNER_TOKEN", false)
        assertEquals(session, CredentialsPreferences(app).getUserName())
    }

    @Test
    fun bannerOpensItsOfferPageInTheAppsWebView() {
        backend.addLine(OFFER_NUMBER, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        val offer = backend.offerWebPage(OFFER_NUMBER, "Double data weekend")
        SimSteps.openFromBanner(OFFER_NUMBER, "WEB-OFFER")
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, started(WebViewActivity::class.java.name)).setup().get()
        var web: WebView? = null
        waitFor("the offer page") {
            idleFor(Duration.ofMillis(100))
            web = views(screen.window.decorView).filterIsInstance<WebView>().firstOrNull()
            web?.let { shadowOf(it).lastLoadedUrl } != null
        }
        // The app asked the stand-in for a one-time token and hands it to the page.
        val url = shadowOf(web!!).lastLoadedUrl
        assertTrue(url, url.startsWith("$base/pages/offer?id=${offer.id}&ott="))
        val page = webRequest(url).body
        println("Offer page: $page")
        assertTrue(page, page.contains("Double data weekend for +65 $OFFER_NUMBER"))
    }

    @Test
    fun aPartnersPageOpenedFromAnOfferPageLeavesTheSessionAsItWas() {
        backend.addLine(PARTNER_OFFER_NUMBER, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        backend.offerWebPage(PARTNER_OFFER_NUMBER, "Partner deals")
        SimSteps.openFromBanner(PARTNER_OFFER_NUMBER, "WEB-OFFER")
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, started(WebViewActivity::class.java.name)).setup().get()
        fun web() = views(screen.window.decorView).filterIsInstance<WebView>().firstOrNull()
        loadedUrl("the offer page") { web() }
        val session = CredentialsPreferences(app).getUserName()
        // The offer links to a partner's site, whose address carries the partner's own sign-in token.
        shadowOf(web()!!).webViewClient.doUpdateVisitedHistory(web(), "https://partner.example/deals?auth_token=$PARTNER_TOKEN", false)
        assertEquals(session, CredentialsPreferences(app).getUserName())
    }

    @Test
    fun clubLinkOpensTheMembersTierProgressPage() {
        backend.addLine(CLUB_NUMBER, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        logInWithOtp(CLUB_NUMBER)
        val route = "circles-donut-club-tier-progression?tier=elite&points=1200&months=18&title=My%20tier"
        launch(Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.branch_scheme_release) + route)))
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        val url = loadedUrl("the tier progress page") {
            SimSteps.allFragments(main.supportFragmentManager).filterIsInstance<COJTierProgressionWebViewFragment>()
                .firstNotNullOfOrNull { it.view?.findViewById<WebView>(R.id.coj_tier_progression_web_view) }
        }
        assertEquals("$base/pages/club/tier/elite?total_points_earned=1200&aon=18", url)
        val page = webRequest(url).body
        println("Tier page: $page")
        assertTrue(page, page.contains("Elite: 1200 points in 18 months, 1800 points to master"))
    }

    @Test
    fun clubBannersOpenTheClubsWhatsNewAndTierDetailsPages() {
        backend.addLine(MEMBER_NUMBER, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        backend.earnClubPoints(MEMBER_NUMBER, 700)
        logInWithOtp(MEMBER_NUMBER)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        // The banners' links open the club's what's new (9506) and its tier details (9507) at the addresses Remote Config gives.
        val (news, newsPage) = bannersPage(main, "CLUB-NEWS", COJPreLaunchWebViewFragment::class.java, R.id.coj_pre_launch_webview)
        assertEquals("$base/pages/club/news", news)
        assertTrue(newsPage, newsPage.contains("New in the club: 4 tiers, Rookie, Apprentice, Elite, Master"))
        main.onBackPressed()
        idle()
        val (earn, earnPage) = bannersPage(main, "CLUB-EARN", COJFindOutMoreWebViewFragment::class.java, R.id.coj_find_out_more_web_view)
        assertEquals("$base/pages/club/earn", earn)
        assertTrue(earnPage, earnPage.contains("Apprentice from 500 points: A surprise every month"))
    }

    @Test
    fun guestsRewardsTabLoadsTheClubsPage() {
        serveRemoteConfig("guest_login_entrypoint" to EVERYONE)
        openLogIn().get().findViewById<View>(R.id.bSkip).performClick()
        started(com.alsabex.selfcare.v2.splash.LaunchActivity::class.java.name)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        main.findViewById<View>(R.id.bottomNavigationView).findViewById<View>(R.id.loyalty_menu_item).performClick()
        val url = loadedUrl("the club's page") {
            SimSteps.allFragments(main.supportFragmentManager).filterIsInstance<EarnBurnWebViewFragment>()
                .firstNotNullOfOrNull { it.view?.findViewById<WebView>(R.id.wvFaber) }
        }
        assertEquals("$base/pages/club", url)
        val page = webRequest(url).body
        println("Club page: $page")
        assertTrue(page, page.contains("Log in to join the club and earn points on every bill."))
    }

    @Test
    fun travelTabLoadsItsPageWithAOneTimeToken() {
        // A line out of service whose owner has logged in before gets the dashboard for users without a plan and its travel tab.
        backend.addLine(TRAVEL_NUMBER, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50).status = "Terminated"
        backend.signUp(TRAVEL_NUMBER).logins = 1
        logInWithOtp(TRAVEL_NUMBER)
        launch()
        val ncl = Robolectric.buildActivity(NCLDashBoardActivity::class.java, started(NCLDashBoardActivity::class.java.name)).setup().get()
        idle()
        ncl.findViewById<View>(R.id.bottomNavigationView).findViewById<View>(R.id.faber_menu_item).performClick()
        val url = loadedUrl("the travel page") {
            SimSteps.allFragments(ncl.supportFragmentManager).filterIsInstance<FaberFragment>()
                .firstNotNullOfOrNull { it.view?.findViewById<WebView>(R.id.wvFaber) }
        }
        assertTrue(url, url.startsWith("$base/pages/travel?ott="))
        assertTrue("no offline banner's buttons", shownTexts(ncl.window.decorView).none { it in listOf("Local network", "Update card") })
        val page = webRequest(url).body
        println("Travel page: $page")
        assertTrue(page, page.contains("Travel deals for +65 $TRAVEL_NUMBER"))
    }

    /** The address the web view that [find] gives was asked to load, once it was. */
    private fun loadedUrl(what: String, find: () -> WebView?): String {
        var url: String? = null
        waitFor(what) {
            idleFor(Duration.ofMillis(100))
            url = find()?.let { shadowOf(it).lastLoadedUrl }
            url != null
        }
        assertNoLoadError(find()!!)
        return url!!
    }

    /** The page loaded: the screen of [web] shows no load error beside it. */
    private fun assertNoLoadError(web: WebView) {
        val shown = shownTexts(web.parent as View)
        println("Beside the page: $shown")
        assertFalse(shown.toString(), shown.contains(app.getString(R.string.data_loading_error_message_title)))
    }

    /** Taps the dashboard's banner [id]: the address the web view [webView] of the [screen] it opens loaded, and the page there. */
    private fun bannersPage(main: MainActivity, id: String, screen: Class<out Fragment>, webView: Int): Pair<String, String> {
        tapDashboardBanner(main, id)
        val url = loadedUrl("the page of the banner $id") {
            SimSteps.allFragments(main.supportFragmentManager).filter { screen.isInstance(it) }
                .firstNotNullOfOrNull { it.view?.findViewById<WebView>(webView) }
        }
        return (url to webRequest(url).body).also { println("Page of the banner $id: ${it.second}") }
    }

    /** Logs in with [number] and opens the Explore tab. */
    private fun openExplore(number: String): WebView {
        backend.addLine(number, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        logInWithOtp(number)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        main.findViewById<View>(R.id.explore_menu_item).performClick()
        var web: WebView? = null
        waitFor("the Explore page") {
            idleFor(Duration.ofMillis(100))
            web = (main.navigationController?.currentFragment as? ExploreFragment)?.view?.findViewById(R.id.webView)
            web?.let { shadowOf(it).lastLoadedUrl } != null
        }
        return web!!
    }

    /** The host's web view loads nothing: the page as the web view requests it, with the cookie the app set for it. */
    private fun explorePage(url: String): String {
        val cookie = CookieManager.getInstance().getCookie(url)
        assertTrue("the session cookie: $cookie", cookie?.contains("x-auth=") == true)
        return webRequest(url, mapOf("Cookie" to cookie)).body
    }

    companion object {
        const val NUMBER = "90051001"
        const val SHARE_NUMBER = "90051002"
        const val OFFER_NUMBER = "90051003"
        const val CLUB_NUMBER = "90051004"
        const val TRAVEL_NUMBER = "90051005"
        const val MEMBER_NUMBER = "90051006"
        const val PARTNER_NUMBER = "90051007"
        const val PARTNER_OFFER_NUMBER = "90051008"
        const val PARTNER_TOKEN = "eyJhbGciOiJIUzI1NiJ9.eyJzdWIiOiJwYXJ0bmVyIn0.cGFydG5lcg"
        const val EVERYONE = """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}"""
        const val PLAN = "Explorer 20GB"
    }
}
