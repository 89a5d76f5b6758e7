package com.alsabex.selfcare

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.speedtest.SpeedTestViewModel
import backend.speedTestDownloads
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A registered user measures their data speed from the help screen: the app downloads the test file and shows the speed. */
class SpeedTestTest : AppTest() {

    @Test
    fun speedTestShowsMeasuredSpeed() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(this).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(NUMBER)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idleFor(Duration.ofSeconds(1))
        tapHelpRow(main, "Speed test")
        waitFor("the speed test") { idleFor(Duration.ofMillis(100)); speedTest(main)?.view != null }
        val screen = speedTest(main)!!
        println("Speed test: ${dump(main)}")
        assertEquals(app.getString(R.string.speed_test_button_start), screen.binding.speedTestButton.text.toString())

        // Offline, Start shows the app's message; once connected again, the restart icon clears it.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        screen.binding.speedTestButton.performClick()
        idle()
        println("Offline: ${dump(main)}")
        assertEquals(app.getString(R.string.network_speed_test_connect_to_internet), screen.binding.errorText.text.toString())
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        screen.binding.restartImage.performClick()
        screen.binding.speedTestButton.performClick()
        // The app measures for 8 s of reading, fetching the test file again and again.
        val end = System.currentTimeMillis() + 60_000
        while (screen.viewModel.uiState.value !is SpeedTestViewModel.UiState.Progress) {
            assertTrue("the measurement ended", System.currentTimeMillis() < end)
            assertTrue("no error", screen.viewModel.uiState.value !is SpeedTestViewModel.UiState.ErrorMessage)
            Thread.sleep(50)
            idleFor(Duration.ofMillis(50))
        }
        idle()
        val shown = dump(main)
        println("After the test: $shown")
        val speed = screen.binding.downloadText.text.toString()
        assertTrue("speed $speed measured", speed.toFloat() > 0f)
        assertEquals(String.format("%.2f", screen.viewModel.speedValue.value), speed)
        val served = backend.speedTestDownloads()
        assertTrue("the stand-in served the test file", served.isNotEmpty() && served.all { it == 10 })
    }

    private fun speedTest(main: MainActivity): SpeedTestFragment? =
        main.supportFragmentManager.fragments.filterIsInstance<SpeedTestFragment>().lastOrNull()

    companion object {
        const val NUMBER = "93456781"
    }
}
