package com.alsabex.selfcare

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import app.analytics.AnalyticsListener
import app.session.SessionHolder
import app.util2.DeviceUuid
import backend.clickStreamBatches
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.model.Analytics
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.main.menu.data.MenuItems
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.newrelic.agent.android.NewRelic
import instrumentation2.ClickStreamTracker
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** The click-stream: what a user opens is queued and sent in batches of five to the ingest, where Remote Config turns it on. */
class ClickStreamTest : AppTest() {

    @Test
    fun screensVisitedReachTheIngestInBatches() {
        val main = openMain(NUMBER, instrumentation = true)
        val home = main.bottomNavigationView.selectedItemId
        val menu = main.bottomNavigationView.menu
        val tabs = (0 until menu.size()).map { menu.getItem(it).itemId }.filter { it != home } + home
        tabs.forEach { tap(main, it) }
        // The dashboard's bill card opens the bills; the bills page sends what is queued.
        var card: View? = null
        waitFor("the bill card") {
            idleFor(Duration.ofMillis(100))
            card = views(main.window.decorView).firstOrNull { it is TextView && it.isShown && it.id == R.id.tvDesc && it.text.startsWith("Current bill") }
            card != null
        }
        while (!card!!.hasOnClickListeners()) card = card!!.parent as View
        card!!.performClick()
        val billsPage = app.getString(R.string.bills_page) to "viewLoaded"
        val session = GlobalContext.get().get<SessionHolder>().sessionId
        fun sent() = backend.clickStreamBatches().filter { it.sessionId == session }
        waitFor("the bills page in a batch") { idleFor(Duration.ofMillis(100)); sent().any { billsPage in it.events } }
        sent().forEach { println("Batch from ${it.deviceId}, session ${it.sessionId}: ${it.events}") }
        fun widget(id: Int) = MenuItems.values().single { it.itemId == id }.widgetId to "click"
        val expected = listOf(widget(home), app.getString(R.string.view_dashboard) to "viewLoaded") + tabs.map(::widget) +
            listOf(app.getString(R.string.bills_dashboard) to "click", billsPage)
        val events = sent().flatMap { it.events }.iterator()
        assertTrue("in order: $expected", expected.all { e -> events.asSequence().any { it == e } })
        assertTrue("each batch names this device", sent().all { it.deviceId == DeviceUuid.resolveDeviceUuid(app) })
    }

    @Test
    fun withInstrumentationOffEventsStayQueued() {
        val main = openMain(NUMBER_OFF, instrumentation = false)
        val queue = { ClickStreamTracker.service?.payloadQueue?.store?.elementCount ?: 0 }
        val menu = main.bottomNavigationView.menu
        val home = main.bottomNavigationView.selectedItemId
        val tabs = (0 until menu.size()).map { menu.getItem(it).itemId }.filter { it != home } + home
        // Six taps: a send at five would have left fewer than five queued.
        repeat(6) { tap(main, tabs[it % tabs.size]) }
        waitFor("the taps queued") { idleFor(Duration.ofMillis(100)); queue() >= 6 }
        val session = GlobalContext.get().get<SessionHolder>().sessionId
        assertEquals(emptyList<Any>(), backend.clickStreamBatches().filter { it.sessionId == session })
    }

    @Test
    fun billsViewedReachesCleverTapOptedOutAndNewRelicOff() {
        val heard = mutableListOf<String>()
        val listener = object : AnalyticsListener { override fun onEvent(analytics: Analytics) { synchronized(heard) { heard += analytics.eventName } } }
        ClevertapUtils.dispatchers += listener
        try {
            openBills(openMain(NUMBER_SDK, instrumentation = false))
            val viewed = app.getString(R.string.ct_bills_viewed)
            assertTrue("heard: $heard", viewed in synchronized(heard) { heard.toList() })
            // CleverTap starts from the manifest's account and is opted out, so it queues none of the user's events.
            val ct = ClevertapUtils.cleverTapApi!!
            waitFor("CleverTap opted out") { idleFor(Duration.ofMillis(100)); ct.coreState.coreMetaData.isCurrentUserOptedOut }
            idleFor(Duration.ofSeconds(1))
            val file = app.getDatabasePath("clevertap")
            val queued = if (!file.exists()) emptyList() else SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT data FROM events", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            }
            println("CleverTap heard $heard; its queue: $queued")
            assertTrue("queued: $queued", queued.none { viewed in it })
            assertFalse("New Relic started", NewRelic.isStarted())
        } finally {
            ClevertapUtils.dispatchers -= listener
        }
    }

    @Test
    fun billsViewedReachesTheListenersWithCleverTapOff() {
        app.getSharedPreferences(FeatureFlags.PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean("basic_prefs_FEATURE_CLEVER_TAP", false).commit()
        val heard = mutableListOf<String>()
        val listener = object : AnalyticsListener { override fun onEvent(analytics: Analytics) { synchronized(heard) { heard += analytics.eventName } } }
        ClevertapUtils.dispatchers += listener
        try {
            openBills(openMain(NUMBER_CT_OFF, instrumentation = false))
            assertTrue("heard: $heard", app.getString(R.string.ct_bills_viewed) in synchronized(heard) { heard.toList() })
        } finally {
            ClevertapUtils.dispatchers -= listener
        }
    }

    private fun tap(main: MainActivity, tab: Int) {
        main.findViewById<View>(tab).performClick()
        waitFor("tab ${main.bottomNavigationView.menu.findItem(tab).title}") {
            idleFor(Duration.ofMillis(100))
            main.bottomNavigationView.selectedItemId == tab && main.navigationController?.currentFragment?.view?.isShown == true
        }
    }

    private fun openMain(number: String, instrumentation: Boolean): MainActivity {
        backend.addLine(number, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        logInWithOtp(number)
        serveRemoteConfig("app_instrumentation_enabled_v2" to instrumentation.toString())
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        waitFor("the dashboard") { idleFor(Duration.ofMillis(100)); shownTexts(main.window.decorView).any { it.contains("10.0 GB left") } }
        return main
    }

    companion object {
        const val PLAN = "Click Plan 10GB"
        const val NUMBER = "96303001"
        const val NUMBER_OFF = "96303002"
        const val NUMBER_SDK = "96303003"
        const val NUMBER_CT_OFF = "96303004"
    }
}
