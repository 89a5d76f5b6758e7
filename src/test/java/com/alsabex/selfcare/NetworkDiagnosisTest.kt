package com.alsabex.selfcare

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardActionBinding
import backend.addDayPass
import backend.speedTestDownloads
import com.alsabex.selfcare.help.IntlHelpFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A registered user runs the network diagnosis from the help screen: it checks the connection, the plan and the data left. */
class NetworkDiagnosisTest : AppTest() {

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The device is on 4G mobile data with internet access, as the host's network and telephony shadows report it.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(this).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        })
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
    }

    @Test
    fun diagnosisShowsDataLeft() {
        val (main, screen) = runChecks(NUMBER)
        val message = screen.dataBalViewBinding.messageText
        println("Diagnosis: ${dump(main)}")
        assertEquals(app.getString(R.string.network_diagnosis_data_balance_description, "15.0 GB left"), message.text.toString())

        // The checks end with a card that leads to the manual checks, and they to the report.
        val report = openReport(main, endCard(screen))
        println("Report: ${dump(main)}")
        assertTrue(report.binding.submitButton.isShown)

        // Sent online, the report opens the e-mail chooser with the place the user typed.
        val mail = sendReport(report, "Tampines Hub, level 2")
        println("Report mail: ${mail.getStringExtra(Intent.EXTRA_TEXT)}")
        assertEquals("mailto:", mail.dataString)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Location: Tampines Hub, level 2"))
    }

    @Test
    fun dayPassShowsUnlimitedData() {
        // On an unlimited day pass, the check of the data left runs once and ends with the day pass's unlimited data.
        backend.addDayPass(DAY_PASS_NUMBER)
        val dayPass = app.getString(R.string.network_diagnosis_data_balance_unlimited_day_pass)
        val (_, screen) = runChecks(DAY_PASS_NUMBER, data = dayPass) { opened ->
            var checks = 0
            opened.viewModel.dataBalanceState.observeForever {
                if (it is ReportNetworkIssuesViewModel.DataBalanceState.Unlimited && ++checks > 1) throw AssertionError("the data check started again")
            }
        }
        assertEquals(dayPass, screen.dataBalViewBinding.messageText.text.toString())
    }

    @Test
    fun endCardExitsToHome() {
        // Opened by the help list's featured link (help-data-issue-reporting), which the main screen's router follows.
        val (main, screen) = runChecks(EXIT_NUMBER, "Data not working?")
        val card = endCard(screen)
        println("End card: ${shownTexts(card.root)}")
        assertEquals(app.getString(R.string.network_diagnosis_completion_title_success), card.completionTitle.text.toString())
        assertEquals(app.getString(R.string.network_diagnosis_completion_exit), card.primaryButton.text.toString())
        card.primaryButton.performClick()
        waitFor("the home screen") {
            idleFor(Duration.ofMillis(100))
            diagnosis(main) == null && main.navigationController?.currentFragment?.view?.isShown == true
        }
    }

    @Test
    fun speedTestShowsLatencyAndSpeed() {
        val served = backend.speedTestDownloads().size
        val (_, screen) = runChecks(SPEED_NUMBER)
        // Yes pings the server the setting names, then measures 8 s of reading the speed-test host's test file.
        val card = endCard(screen, R.string.btn_yes)
        val results = screen.speedTestViewBinding
        println("Speed test: ${shownTexts(results.topCard)}; end card: ${shownTexts(card.root)}")
        assertEquals(app.getString(R.string.network_diagnosis_speed_test_title_post), results.footerText.text.toString())
        val latency = screen.viewModel.latency.value
        assertTrue("the ping reached the server", latency != null && latency >= 0)
        assertEquals(latency.toString(), results.priceText.text.toString())
        val speed = screen.viewModel.downloadSpeed.value!!
        assertTrue("speed $speed measured", speed > 0f)
        assertEquals(String.format("%.2f", speed), results.titleText.text.toString())
        assertEquals(app.getString(R.string.network_diagnosis_completion_awesome), card.primaryButton.text.toString())
        // Once run, the question's Yes and No are gone and the card shows the results and the network type.
        assertTrue(!results.footerButton.isShown && !results.selectButton.isShown && results.footerCard.isShown && results.bottomCard.isShown)
        assertEquals("4G", results.subtitleText.text.toString())
        assertTrue("the stand-in served the test file", backend.speedTestDownloads().drop(served).let { it.isNotEmpty() && it.all { mb -> mb == 10 } })
    }

    @Test
    fun reportSentAfterSpeedTestGivesDownloadSpeed() {
        val (main, screen) = runChecks(REPORT_NUMBER)
        // Yes runs the speed test; the end card then leads through the manual checks to the report, which the user sends.
        val report = openReport(main, endCard(screen, R.string.btn_yes))
        val text = sendReport(report, "Tampines Hub, level 2").getStringExtra(Intent.EXTRA_TEXT)!!
        println("Report mail: $text")
        val download = Regex("""\*\*\* Speed Test \*\*\*\nLatency: .*\nDownload: (.*)\n""").find(text)!!.groupValues[1]
        assertTrue("the mail gives the measured download speed, not $download", (download.toFloatOrNull() ?: 0f) > 0f)
    }

    @Test
    fun reportGivesNetworkCountryAndNetworkCode() {
        // The phone is on a network whose operator code is 525 (country) and 01 (network).
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkOperator("52501")
        val (main, screen) = runChecks(OPERATOR_NUMBER)
        val text = sendReport(openReport(main, endCard(screen)), "Tampines Hub, level 2").getStringExtra(Intent.EXTRA_TEXT)!!
        println("Report mail: $text")
        assertTrue("the mail gives the country code 525", text.contains("Mobile Country Code: 525\n"))
        assertTrue("the mail gives the network code 01", text.contains("Mobile Network Code: 01\n"))
    }

    /** From the end [card], opens the manual checks and from them the report form. */
    private fun openReport(main: MainActivity, card: CardActionBinding): ReportDiagnosisFragment {
        card.container.performClick()
        waitFor("the manual checks") { idleFor(Duration.ofMillis(100)); fragment<ManualDiagnosisFragment>(main)?.view != null }
        fragment<ManualDiagnosisFragment>(main)!!.requireView().findViewById<View>(R.id.report).performClick()
        waitFor("the report") { idleFor(Duration.ofMillis(100)); fragment<ReportDiagnosisFragment>(main)?.view != null }
        return fragment<ReportDiagnosisFragment>(main)!!
    }

    /** Types [location] into the [report] and sends it; gives the e-mail the chooser opens with. */
    private fun sendReport(report: ReportDiagnosisFragment, location: String): Intent {
        report.binding.locationInput.setText(location)
        report.binding.submitButton.performClick()
        idleFor(Duration.ofMillis(300))
        val chooser = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    }

    /**
     * Logs [number] in, opens the diagnosis from the help list's [row], hands it to [opened] and runs its checks until
     * they show the data left ([data]).
     */
    private fun runChecks(
        number: String, row: String = "Network diagnosis", data: String = "Data left", opened: (NetworkDiagnosisFragment) -> Unit = {},
    ): Pair<MainActivity, NetworkDiagnosisFragment> {
        backend.addLine(number, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.use(number, dataMb = 5_120)
        logInWithOtp(number)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idleFor(Duration.ofSeconds(1))
        tapHelpRow(main, row)
        waitFor("the diagnosis") { idleFor(Duration.ofMillis(100)); diagnosis(main)?.view != null }
        val screen = diagnosis(main)!!
        opened(screen)
        screen.startPageViewBinding.actionButton.performClick()
        val message = screen.dataBalViewBinding.messageText
        waitFor("the data left") {
            playAnimations(screen.requireView())
            idleFor(Duration.ofMillis(200))
            message.isShown && message.text.startsWith(data)
        }
        return main to screen
    }

    /** Once the data check's animation has ended, the speed test asks to run; its No, or its Yes once run, ends the checks with the end card. */
    private fun endCard(screen: NetworkDiagnosisFragment, answer: Int = R.string.btn_no): CardActionBinding {
        val question = screen.speedTestViewBinding
        waitFor("the speed test's question") {
            playAnimations(screen.requireView())
            idleFor(Duration.ofMillis(200))
            question.topCard.isShown && question.footerText.text.toString() == app.getString(R.string.network_diagnosis_speed_test_title_pretest)
        }
        clickText(question.topCard, app.getString(answer))
        waitFor("the end card") { idleFor(Duration.ofMillis(100)); screen.completionViewBinding.container.isShown }
        return screen.completionViewBinding
    }

    private inline fun <reified T : Fragment> fragment(main: MainActivity): T? =
        main.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    /**
     * The checks' animations load in the background; Android tells a shown drawable that it is visible and it plays, which
     * Robolectric doesn't pass on after a late load (as for the logo in AppSteps), so this does.
     */
    private fun playAnimations(root: View) {
        views(root).filterIsInstance<LottieAnimationView>().filter { it.isShown && it.composition != null && !it.isAnimating }
            .forEach { it.onVisibilityAggregated(true) }
    }

    private fun diagnosis(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<NetworkDiagnosisFragment>().lastOrNull()

    companion object {
        const val NUMBER = "93456731"
        const val EXIT_NUMBER = "93456732"
        const val SPEED_NUMBER = "93456733"
        const val REPORT_NUMBER = "93456734"
        const val OPERATOR_NUMBER = "93456735"
        const val DAY_PASS_NUMBER = "93456736"
    }
}

/** Opens the help screen from [main]'s toolbar and taps its row [text]. */
internal fun tapHelpRow(main: MainActivity, text: String) {
    main.findViewById<View>(R.id.toolbar_help_item).performClick()
    var row: View? = null
    waitFor("the help list's row $text") {
        idleFor(Duration.ofMillis(100))
        val list = main.supportFragmentManager.fragments.filterIsInstance<IntlHelpFragment>().lastOrNull()?.view
            ?.findViewById<RecyclerView>(R.id.help_settings_list)
        row = list?.let { v -> views(v).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text } }
        if (row == null) list?.scrollBy(0, 300)
        row != null
    }
    while (!row!!.hasOnClickListeners()) row = row!!.parent as View
    row!!.performClick()
}
