package com.alsabex.selfcare

import android.app.job.JobScheduler
import com.alsabex.selfcare.model.ads.AdvertisingJobService
import com.alsabex.selfcare.noncircles.ui.activity.NCLDashBoardActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** A user whose line is no longer in service logs in and reaches the dashboard for users without a plan. */
class NoPlanTest : AppTest() {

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
