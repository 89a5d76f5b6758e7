package com.alsabex.selfcare

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobWorkItem
import android.os.Bundle
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.sendNotification
import backend.unreadNotifications
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.data.service.FcmListenerService
import com.alsabex.selfcare.data.service.GcmIntentService
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.splash.LaunchActivity
import com.alsabex.selfcare.zendesk.model.ZDPushData
import com.google.firebase.messaging.RemoteMessage
import foregroundnotification.ForegroundNotificationDialog
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler

/** Pushes the app's messaging service receives. */
@Config(shadows = [NotificationsTest.WorkKeepingJobScheduler::class])
class NotificationsTest : AppTest() {

    @Test
    fun bellListsHistoryAndLeavingItMarksItRead() {
        val main = openBellWithTwoNotifications()
        val rows = historyRows(main)
        assertEquals(listOf("Bonus data added", "Your bill is ready"), rows.map { it.first })
        assertEquals(listOf(true, true), rows.map { it.second })

        main.onBackPressed()
        waitFor("the history marked read") { idleFor(Duration.ofMillis(100)); backend.unreadNotifications(NUMBER).isEmpty() }
        main.findViewById<View>(R.id.toolbar_notification_item).performClick()
        waitFor("the rows shown read") { idleFor(Duration.ofMillis(100)); historyRows(main).map { it.second } == listOf(false, false) }
    }

    @Test
    fun bellShowsHowLongAgoEachNotificationCame() {
        // The stand-in dates them ten and nine minutes back.
        val main = openBellWithTwoNotifications()
        historyRows(main)
        val list = main.supportFragmentManager.findFragmentByTag("NotificationFragment2")!!.requireView().findViewById<RecyclerView>(R.id.rvData)
        val dates = (0 until list.adapter!!.itemCount).map { position ->
            list.scrollToPosition(position)
            idle()
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.notification_date).text.toString()
        }
        assertTrue(dates.toString(), dates.none { it == app.getString(R.string.notification_time_now) })
    }

    /** Sends two notifications to a new line, logs it in and opens the bell's history. */
    private fun openBellWithTwoNotifications(): MainActivity {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.sendNotification(NUMBER, "Your bill is ready", "Your December bill is \$28.00")
        backend.sendNotification(NUMBER, "Bonus data added", "1 GB of bonus data is yours this month")
        val main = openMain()
        main.findViewById<View>(R.id.toolbar_notification_item).performClick()
        return main
    }

    /** The bell's rows, each scrolled into view: its title and whether its unread dot shows. */
    private fun historyRows(main: MainActivity): List<Pair<String, Boolean>> {
        var list: RecyclerView? = null
        waitFor("the notification history") {
            idleFor(Duration.ofMillis(100))
            list = main.supportFragmentManager.findFragmentByTag("NotificationFragment2")?.view?.findViewById(R.id.rvData)
            list?.isShown == true && (list?.adapter?.itemCount ?: 0) >= 2
        }
        return (0 until list!!.adapter!!.itemCount).map { position ->
            list!!.scrollToPosition(position)
            idle()
            val row = list!!.findViewHolderForAdapterPosition(position)!!.itemView
            row.findViewById<TextView>(R.id.notification_title).text.toString() to row.findViewById<View>(R.id.notification_status).isShown
        }
    }

    @Test
    fun pushShowsNotificationWhoseTapOpensItsLink() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(NUMBER)
        // The app is in the background: the push becomes a system notification.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            pid = Process.myPid()
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }))
        push("text", "What's new", "See what this version brings", backend.appLinkBase + "/settings-about")

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("What's new", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("See what this version brings", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // The tap starts the notification's intent, which opens the screen its link names.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup().get()
        val logo = launch.findViewById<LottieAnimationView>(R.id.imgLogo)
        waitFor("the logo animation to load") { logo.composition != null }
        logo.onVisibilityAggregated(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        waitFor("the linked screen") {
            idleFor(Duration.ofMillis(100))
            main.supportFragmentManager.findFragmentByTag("AboutFrag")?.view != null
        }
    }

    @Test
    fun pushWhileMainScreenOpenShowsDialog() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        val main = openMain()
        push("bonus_data", "Bonus data added", "1 GB of bonus data is yours this month", backend.appLinkBase + "/bonus")

        var dialog: ForegroundNotificationDialog? = null
        waitFor("the in-app notification") {
            idleFor(Duration.ofMillis(100))
            dialog = main.supportFragmentManager.findFragmentByTag("ForegroundNotificationDialogFragment") as? ForegroundNotificationDialog
            dialog?.view != null
        }
        assertEquals("Bonus data added", dialog!!.titleView.text.toString())
        assertEquals("1 GB of bonus data is yours this month", dialog!!.messageView.text.toString())
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun cleverTapPushIsShownByCleverTapAndZendeskReplyEndsInThePushService() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(NUMBER)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // CleverTap's push (its marker "wzrk_pn", title "nt", message "nm") is handed to CleverTap, which shows it; the app's push service gets nothing.
        val cleverTap = deliver("wzrk_pn" to "true", "wzrk_pid" to "weekend-deal-1", "wzrk_cid" to app.getString(R.string.notification_channel_marketing),
            "nt" to "Weekend deal", "nm" to "Double data till Sunday", "wzrk_dl" to backend.appLinkBase + "/shop")
        assertTrue(cleverTap.isEmpty())
        waitFor("CleverTap's notification") { idleFor(Duration.ofMillis(100)); notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals("Weekend deal", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Double data till Sunday", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Zendesk's push of an agent's reply ("message"): the push service gets the reply alone, and ends there without a notification.
        val (job, work) = deliver("message" to """{"name":"Aisha","text":"Your new SIM is on its way","type":"text","role":"business"}""").single()
        assertEquals(GcmIntentService::class.java.name, job.service.className)
        val reply = work.intent.getParcelableExtra<ZDPushData>("x-zendesk") as ZDPushData.NewMessage
        assertEquals("Aisha" to "Your new SIM is on its way", reply.name to reply.text)
        assertEquals(setOf("x-zendesk"), work.intent.extras!!.keySet())
        runWork(work)
        assertEquals(1, notifications.allNotifications.size)
    }

    private fun openMain(): MainActivity {
        logInWithOtp(NUMBER)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        return main
    }

    /** A push as FCM hands it to the app's messaging service; the work it enqueues then runs as the job scheduler runs it. */
    private fun push(kind: String, title: String, text: String, link: String) {
        val (job, work) = deliver("mime_type" to kind, "title" to title, "text" to text, "link" to link).single()
        assertEquals(GcmIntentService::class.java.name, job.service.className)
        runWork(work)
    }

    /** Hands the app's messaging service a push of [data] as FCM would; what it enqueued for the job scheduler comes back. */
    private fun deliver(vararg data: Pair<String, String>): List<Pair<JobInfo, JobWorkItem>> {
        WorkKeepingJobScheduler.enqueued.clear()
        val message = RemoteMessage(Bundle().apply {
            putString("from", "771029384756")
            putString("google.message_id", "0:" + System.nanoTime())
            data.forEach { (key, value) -> putString(key, value) }
        })
        Robolectric.buildService(FcmListenerService::class.java).create().get().onMessageReceived(message)
        return WorkKeepingJobScheduler.enqueued.toList()
    }

    private fun runWork(work: JobWorkItem) {
        val service = Robolectric.buildService(GcmIntentService::class.java).create().get()
        thread { service.onHandleWork(work.intent) }.join()
        idle()
    }

    /** The host's job scheduler, keeping the work the app enqueues so that it can be run. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    class WorkKeepingJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
        @Implementation
        override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
            enqueued.add(job to work)
            return super.enqueue(job, work)
        }

        companion object {
            val enqueued = java.util.Collections.synchronizedList(ArrayList<Pair<JobInfo, JobWorkItem>>())
        }
    }

    companion object {
        const val NUMBER = "93330472"
    }
}
