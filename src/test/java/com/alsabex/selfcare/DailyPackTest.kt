package com.alsabex.selfcare

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric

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
        backend.addTodayPick(TodayPick("Your daily pack", "discover-daily-pack"))
        serveRemoteConfig("discover_menu" to EVERYONE, "discover_today" to EVERYONE)
        logInWithOtp(NUMBER)
        launch()
        val controller = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup()
        val main = controller.get()
        idle()

        // The discover tab's today page; its pick links to the daily pack, as the app's router takes it.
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

        // Yesterday's gift shows its title; today's is locked.
        var shown = packTexts(main) { "Tap to reveal" in it }
        println("Daily pack: $shown")
        assertTrue(shown.containsAll(listOf("Cinema pass for two", "Tap to reveal")))
        assertFalse("S$5 shopping voucher" in shown)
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
        const val EVERYONE = """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}"""
    }
}
