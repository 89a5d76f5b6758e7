package com.alsabex.selfcare

import android.Manifest
import android.app.job.JobScheduler
import com.alsabex.selfcare.model.ads.AdvertisingJobService
import com.alsabex.selfcare.noncircles.ui.activity.NCLDashBoardActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A user whose line is no longer in service logs in and reaches the dashboard for users without a plan. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BackendApplication::class)
class NoPlanTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stopApp() = stopKoin()

    @Test
    fun userWithoutPlanReachesItsDashboard() {
        BackendApplication.backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50).status = "Terminated"
        logInWithOtp(NUMBER)
        launch()
        val ncl = Robolectric.buildActivity(NCLDashBoardActivity::class.java, started(NCLDashBoardActivity::class.java.name)).setup().get()
        idle()
        dump(ncl)
        // Its start queues the advertising-id job, which the manifest declares.
        val jobs = app.getSystemService(JobScheduler::class.java).allPendingJobs
        assertTrue(jobs.any { it.service.className == AdvertisingJobService::class.java.name })
        assertTrue(app.packageManager.getServiceInfo(android.content.ComponentName(app, AdvertisingJobService::class.java), 0).permission
            == "android.permission.BIND_JOB_SERVICE")
    }

    companion object {
        const val NUMBER = "93330284"
    }
}
