package com.alsabex.selfcare

import android.app.AlarmManager
import android.content.Intent
import androidx.startup.InitializationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.alsabex.selfcare.v2.main.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tallenex.customerconnectsdk.service.CCService
import com.tallenex.customerconnectsdk.webservice.TallenexBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The network-quality SDK: the main screen attaches it for a user who let the app read the phone state, its service
 * starts on its alarm, and its workers, run through WorkManager's test driver, report to the SDK's backend stand-in.
 */
class NetworkQualitySdkTest : AppTest() {

    /** The test WorkManager stays with this test: the app's own one serves the next. */
    @After
    fun resetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun sdkWorkersReportToItsBackend() {
        // Android creates the startup provider that the libraries' manifests declare; its initializers start WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        assertTrue("WorkManager initialized by the startup provider", WorkManager.isInitialized())
        useTestWorkManager()
        openMainScreen()

        startSdkService()
        val reportsBefore = TallenexBackend.received("report").size
        val heartbeatsBefore = TallenexBackend.received("heartbeat").size
        for (name in listOf("configPullWork", "onTimeWork", "defensiveRulesWork", "heartbeatTimeDiffWork",
            "sendDataWork", "createHeartbeatWork", "sendReportsWork")) {
            runDue(name)
        }

        val installation = TallenexBackend.received("installation").last()
        println("Tallenex backend received: " + listOf("configuration", "installation", "rules", "heartbeat", "report")
            .associateWith { TallenexBackend.received(it).size })
        assertTrue("configuration pulled", TallenexBackend.received("configuration").any { it.installationId == installation.installationId })
        val heartbeat = TallenexBackend.received("heartbeat").drop(heartbeatsBefore).last()
        assertEquals(installation.installationId, heartbeat.installationId)
        assertEquals(true, heartbeat.body["sdkStarted"])
        val reports = TallenexBackend.received("report").drop(reportsBefore)
        println("Reports: $reports")
        assertTrue("the on-time measurement reported", reports.any { it.body["eventType"] == "ON_TIME" })
    }

    @Test
    fun bootRestartsStartedSdk() {
        openMainScreen()
        assertEquals(CCService::class.java.name, nextStartedService()?.component?.className)

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        assertEquals("the boot receiver restarts the SDK", CCService::class.java.name, nextStartedService()?.component?.className)
    }

    @Test
    fun upgradePullsConfigurationAgain() {
        useTestWorkManager()
        openMainScreen()
        assertEquals(CCService::class.java.name, nextStartedService()?.component?.className)

        // Android tells the app that a new version replaced it: the started SDK pulls its configuration again.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        idle()
        val pulls = WorkManager.getInstance(app).getWorkInfosForUniqueWork("oneTimeConfigPullWork").get()
        assertTrue("the upgrade receiver schedules the configuration pull", pulls.isNotEmpty())
    }

    /** The user logs in and the main screen opens, which attaches the SDK. */
    private fun openMainScreen() {
        BackendApplication.backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(NUMBER)
        serveSdkLoggingRemoteConfig()
        launch()
        Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup()
        idle()
    }

    /**
     * WorkManager's test driver in place of the app's WorkManager. Workers run on the main looper and WorkManager's own
     * tasks on its task thread, as on a device, so a worker may ask WorkManager about other work while it runs.
     */
    private fun useTestWorkManager() =
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build(),
            WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)

    private fun nextStartedService(): Intent? {
        while (true) {
            val next = shadowOf(app).nextStartedService ?: return null
            if (next.component?.className == CCService::class.java.name) return next
        }
    }

    /** Android creates the service the app started; the service sets an alarm, which fires and starts its work. */
    private fun startSdkService() {
        val intent = nextStartedService()
        assertTrue("the SDK's service started", intent != null)
        Robolectric.buildService(CCService::class.java, intent).create().startCommand(0, 1)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        val start = alarms.single { it.operation != null && shadowOf(it.operation).savedIntent.action == "com.tallenex.customerconnectsdk.service.action_start_service" }
        start.operation!!.send()
        settle()
    }

    /** WorkManager's test driver: the named work's delays and constraints are met, so it runs now. */
    private fun runDue(name: String) {
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        val infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()
        assertTrue("$name scheduled", infos.isNotEmpty())
        for (info in infos.filter { it.state == WorkInfo.State.ENQUEUED }) {
            driver.setAllConstraintsMet(info.id)
            driver.setInitialDelayMet(info.id)
            if (info.periodicityInfo != null) driver.setPeriodDelayMet(info.id)
        }
        settle()
        println("$name: " + WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().map { it.state })
    }

    /** Runs the main looper for a moment while WorkManager's task thread works. */
    private fun settle() = repeat(40) {
        idle()
        Thread.sleep(25)
    }

    /** Firebase can't be reached here: the SDK's logging flag, on for every user, goes in as a remote config default. */
    private fun serveSdkLoggingRemoteConfig() {
        val rc = GlobalContext.get().get<FirebaseRemoteConfig>()
        waitFor("the remote config defaults") { rc.getString("tallenex_v2_logging_enabled").isNotEmpty() }
        val values = HashMap<String, Any>()
        rc.all.forEach { (key, value) -> values[key] = value.asString() }
        values["tallenex_v2_logging_enabled"] = """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}"""
        val task = rc.setDefaultsAsync(values)
        waitFor("the remote config values") { task.isComplete }
    }

    companion object {
        const val NUMBER = "93330030"
    }
}
