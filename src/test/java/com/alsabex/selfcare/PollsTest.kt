package com.alsabex.selfcare

import android.content.Context
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import backend.addBonus
import backend.addGamePoll
import backend.GamePoll
import backend.clearGamePolls
import backend.clearTodayPicks
import backend.votedChoice
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollGameRecyclerViewAdapter
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric

/** The poll game on the bonus screen: the open polls, as the stand-in holds them. */
class PollsTest : AppTest() {

    /** The stand-in outlives each test: a test's polls (and its votes) are the only ones open. */
    @Before
    fun openNoPolls() = backend.clearGamePolls()

    @Test
    fun bonusScreensGameListsTheOpenPolls() {
        backend.addGamePoll(QUESTION, linkedMapOf("Cats" to 3, "Dogs" to 0))
        backend.addGamePoll("Beach or mountains?", linkedMapOf("Beach" to 1, "Mountains" to 1))
        val polls = openPollGame()
        assertEquals(2, (polls.adapter as PollGameRecyclerViewAdapter).polls.size)
        val card = polls.findViewHolderForAdapterPosition(0)!!.itemView
        println("Poll: " + shownTexts(card))
        assertEquals(QUESTION, card.findViewById<android.widget.TextView>(R.id.tvPollTitle).text.toString())
        assertEquals("3", card.findViewById<android.widget.TextView>(R.id.poll_participants).text.toString())
    }

    @Test
    fun aVoteOnTheCardsChoiceShowsTheSharesTheStandInCounted() {
        val poll = backend.addGamePoll(QUESTION, linkedMapOf("Cats" to 3, "Dogs" to 0))
        voteForDogs(openPollGame(), poll, NUMBER)
    }

    @Test
    fun aPollOpenForMoreThanADayShowsAllItsHoursLeft() {
        backend.addGamePoll(QUESTION, linkedMapOf("Cats" to 3, "Dogs" to 0), hours = 26)
        val card = openPollGame().findViewHolderForAdapterPosition(0)!!.itemView
        val left = card.findViewById<android.widget.TextView>(R.id.poll_bottom_text).text.toString()
        assertTrue(left, left.startsWith("25h, "))
    }

    /** The discover tab's today page carries the same game while polls are open (its "polls" widget). */
    @Test
    fun discoverTodayPagesGameTakesAVote() {
        val poll = backend.addGamePoll(QUESTION, linkedMapOf("Cats" to 3, "Dogs" to 0))
        val main = openTodayPage(TODAY)
        var polls: RecyclerView? = null
        waitFor("the today page's poll game") {
            idleFor(Duration.ofMillis(100))
            polls = views(main.window.decorView).filterIsInstance<RecyclerView>()
                .firstOrNull { (it.adapter as? PollGameRecyclerViewAdapter)?.polls?.isNotEmpty() == true }
            polls != null
        }
        voteForDogs(polls!!, poll, TODAY)
    }

    /** The game's past results button (its debug flag on) opens the results page over https. */
    @Test
    fun discoverTodayPagesGameOpensThePastResultsOverHttps() {
        backend.addGamePoll(QUESTION, linkedMapOf("Cats" to 3, "Dogs" to 0))
        app.getSharedPreferences(FeatureFlags.PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean("basic_prefs_FEATURE_POLL_GAME_RESULT", true).commit()
        val main = openTodayPage(RESULTS)
        var button: View? = null
        waitFor("the game's past results button") {
            idleFor(Duration.ofMillis(100))
            button = views(main.window.decorView).firstOrNull { it.id == R.id.btn_poll_results && it.isShown }
            button != null
        }
        button!!.performClick()
        val url = started(WebViewActivity::class.java.name).getStringExtra("x-url")
        assertTrue(url, url!!.startsWith("https://"))
    }

    /** [number] (a line with Remote Config `discover_menu` and `discover_today` on) logs in and opens the discover tab's today page. */
    private fun openTodayPage(number: String): MainActivity {
        backend.clearTodayPicks()
        backend.addLine(number, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        val everyone = """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}"""
        serveRemoteConfig("discover_menu" to everyone, "discover_today" to everyone)
        logInWithOtp(number)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        main.findViewById<View>(R.id.today_menu_item).performClick()
        return main
    }

    /** Taps "Dogs" on the first poll's card: the card then shows each choice's share of the votes, as the stand-in counted them. */
    private fun voteForDogs(polls: RecyclerView, poll: GamePoll, number: String) {
        fun card() = polls.findViewHolderForAdapterPosition(0)?.itemView
        waitFor("the poll's choices") { idleFor(Duration.ofMillis(100)); card()?.let { "Dogs" in shownTexts(it) } == true }
        idleFor(Duration.ofSeconds(1)) // taps closer than a second apart are dropped
        clickText(card()!!, "Dogs")
        var shown = emptyList<String>()
        waitFor("the poll's results") { idleFor(Duration.ofMillis(50)); shown = card()?.let { shownTexts(it) } ?: shown; "25%" in shown }
        println("Voted: $shown")
        assertTrue("75%" in shown)
        assertEquals("Dogs", backend.votedChoice(poll, number))
    }

    /** The line logs in with Remote Config `polling_game` on; the dashboard's bonus banner opens the bonus screen, whose game card lists the open polls. */
    private fun openPollGame(): RecyclerView {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addBonus(NUMBER, "Birthday 5GB", 5_120)
        serveRemoteConfig("polling_game" to """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}""")
        logInWithOtp(NUMBER)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        tapDashboardBanner(main, "BONUS")
        return pollList(main)
    }

    /** The game card's list of polls, scrolled to on the bonus screen, once it holds the polls. */
    private fun pollList(main: MainActivity): RecyclerView {
        var found: RecyclerView? = null
        waitFor("the poll game") {
            idleFor(Duration.ofMillis(100))
            views(main.window.decorView).filterIsInstance<ListView>().filter { it.isShown }.forEach { list ->
                for (position in 0 until list.count) {
                    if (found != null) break
                    list.setSelection(position)
                    idleFor(Duration.ofMillis(50))
                    found = views(list).filterIsInstance<RecyclerView>().firstOrNull {
                        (it.adapter as? PollGameRecyclerViewAdapter)?.polls?.isNotEmpty() == true && it.findViewHolderForAdapterPosition(0) != null
                    }
                }
            }
            found != null
        }
        return found!!
    }

    companion object {
        const val NUMBER = "93330401"
        const val TODAY = "93330402"
        const val RESULTS = "93330403"
        const val QUESTION = "Cats or dogs?"
    }
}
