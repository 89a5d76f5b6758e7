package com.alsabex.selfcare

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.DailyGift
import backend.TodayPick
import backend.addDailyGift
import backend.addTodayPick
import backend.clearTodayPicks
import backend.dailyGifts
import com.alsabex.selfcare.discover.dailypack.DailyPackFragment
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment
import com.alsabex.selfcare.v2.main.MainActivity
import discover.today.DiscoverTodayFragment
import java.time.Duration
import app.giveaway.GiveawayJoinedDialog
import com.alsabex.selfcare.data.map.NCLEventArticleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** The daily pack, opened from the discover tab's "today" pick that links to it: a gift a day, today's unlocked with a tap. */
class DailyPackTest : AppTest() {

    @Before
    fun noPicks() {
        backend.clearTodayPicks()
    }

    @Test
    fun todaysGiftUnlocksAndTheNextLoadShowsItRedeemed() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addDailyGift(NUMBER, DailyGift("gift-1", "Cinema pass for two"))
        backend.addDailyGift(NUMBER, DailyGift("gift-2", "S$5 shopping voucher", "reward"))
        val controller = openPack(NUMBER)
        val main = controller.get()

        // Yesterday's gift shows its title; today's is locked.
        var shown = packTexts(main) { "Tap to reveal" in it }
        println("Daily pack: $shown")
        assertTrue(shown.containsAll(listOf("Cinema pass for two", "Tap to reveal")))
        assertFalse("S$5 shopping voucher" in shown)
        // The load's spinner is gone once the pack shows.
        val refresh = pack(main).requireView().findViewById<SwipeRefreshLayout>(R.id.srlRefresh)
        assertFalse(refresh.isRefreshing)
        // Only today's gift reacts to a tap.
        clickText(pack(main).requireView(), "Cinema pass for two")
        idleFor(Duration.ofMillis(500))
        assertFalse(backend.dailyGifts(NUMBER).first().viewed)

        // Today's gift, a reward: a tap unlocks it and redeems it at the stand-in.
        clickText(pack(main).requireView(), "Tap to reveal")
        waitFor("the reward redeemed") { idleFor(Duration.ofMillis(100)); backend.dailyGifts(NUMBER).last().redeemed }

        // The next load (the screen resumed) shows what the stand-in recorded.
        controller.pause().resume()
        shown = packTexts(main) { "Redeemed" in it }
        println("Daily pack reloaded: $shown")
        assertTrue(shown.containsAll(listOf("Cinema pass for two", "S$5 shopping voucher")))

        // A pull fetches a gift added since, shown locked, and its spinner stops.
        backend.addDailyGift(NUMBER, DailyGift("gift-3", "Free coffee"))
        pull(refresh)
        println("Daily pack pulled: ${packTexts(main) { "Tap to reveal" in it }}")
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun anUnlockedGiveawayOpensItsArticleWhoseClaimJoinsIt() {
        backend.addLine(GIVEAWAY_NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addDailyGift(GIVEAWAY_NUMBER, DailyGift("gift-7", "Concert tickets for two"))
        val main = openPack(GIVEAWAY_NUMBER).get()
        clickText(pack(main).requireView(), "Tap to reveal")
        waitFor("the giveaway unlocked") { idleFor(Duration.ofMillis(100)); backend.dailyGifts(GIVEAWAY_NUMBER).last().viewed }

        // Tapped again, the unlocked giveaway opens its article; Claim joins it.
        clickText(pack(main).requireView(), "Concert tickets for two")
        var article: NCLEventArticleFragment? = null
        waitFor("the giveaway's article") {
            idleFor(Duration.ofMillis(100))
            article = main.supportFragmentManager.fragments.filterIsInstance<NCLEventArticleFragment>().lastOrNull()
            article?.view?.let { "Join the giveaway" in shownTexts(it) } == true
        }
        println("Giveaway article: ${shownTexts(article!!.requireView())}")
        assertTrue(shownTexts(article!!.requireView()).containsAll(listOf("Concert tickets for two", "Claim it to join the draw.")))
        clickText(article!!.requireView(), "Save")
        waitFor("the giveaway joined") {
            idleFor(Duration.ofMillis(100))
            backend.dailyGifts(GIVEAWAY_NUMBER).last().let { it.redeemed && it.liked }
        }
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<GiveawayJoinedDialog>().single()
        println("Giveaway joined: ${shownTexts(dialog.requireView())}")
        assertEquals(listOf("OK"), shownTexts(dialog.requireView()))
        assertTrue("Saved" in shownTexts(article!!.requireView()))
    }

    /** Logs [number] in and opens its daily pack from the discover tab's today pick, as the app's router takes it. */
    private fun openPack(number: String): ActivityController<MainActivity> {
        backend.addTodayPick(TodayPick("Your daily pack", "discover-daily-pack"))
        serveRemoteConfig("discover_menu" to EVERYONE, "discover_today" to EVERYONE)
        logInWithOtp(number)
        launch()
        val controller = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup()
        val main = controller.get()
        idle()
        main.findViewById<View>(R.id.today_menu_item).performClick()
        var tiles: RecyclerView? = null
        waitFor("the today page's pick") {
            idleFor(Duration.ofMillis(100))
            tiles = main.supportFragmentManager.fragments.filterIsInstance<DiscoverDashboardFragment>()
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<DiscoverTodayFragment>().firstOrNull()
                ?.view?.let { views(it) }?.filterIsInstance<RecyclerView>()?.firstOrNull { it.id == R.id.rvExploreWidget }
            tiles?.findViewHolderForAdapterPosition(0) != null
        }
        idleFor(Duration.ofSeconds(1))
        clickText(tiles!!, "Your daily pack")
        packTexts(main) { "Tap to reveal" in it }
        return controller
    }

    private fun pack(main: MainActivity): DailyPackFragment =
        main.supportFragmentManager.fragments.filterIsInstance<DailyPackFragment>().single()

    /** Waits until the daily pack shows what [done] looks for; answers the texts shown. */
    private fun packTexts(main: MainActivity, done: (List<String>) -> Boolean): List<String> {
        var shown = emptyList<String>()
        waitFor("the daily pack") {
            idleFor(Duration.ofMillis(100))
            shown = main.supportFragmentManager.fragments.filterIsInstance<DailyPackFragment>().firstOrNull()
                ?.view?.let { shownTexts(it) } ?: emptyList()
            done(shown)
        }
        return shown
    }

    companion object {
        const val NUMBER = "93330481"
        const val GIVEAWAY_NUMBER = "93330482"
        const val EVERYONE = """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}"""
    }
}
