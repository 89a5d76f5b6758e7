package com.alsabex.selfcare

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import backend.addSim
import backend.simOf
import com.alsabex.selfcare.ui.activity.BarCodeCaptureActivity
import com.alsabex.selfcare.ui.activity.SGSimActivationActivity
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import android.net.Uri
import java.awt.image.BufferedImage
import java.io.File
import java.net.URI
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import javax.imageio.ImageIO

/** "Activate your SIM" on the log-in screen: the activation page the stand-in serves, the SIM's barcode read from a picture, and the hand-back to the log-in screen. */
class SimActivationTest : AppTest() {

    @Test
    fun simActivatedFromLogInScreen() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50).status = "Inactive"
        backend.addSim(ICCID, NUMBER)
        val base = "https://127.0.0.1:${backend.port}"
        serveRemoteConfig("activate_sim_flow_v2" to """{"enabled":true,"activate_sim_url":"$base/sim/activate"}""")

        val button = openLogIn().get().findViewById<TextView>(R.id.btnActivateSim)
        assertTrue("activate SIM offered", button.isShown)
        assertEquals("Activate your SIM", button.text.toString())
        button.performClick()
        val sim = Robolectric.buildActivity(SGSimActivationActivity::class.java, started(SGSimActivationActivity::class.java.name)).setup().get()
        val web = sim.findViewById<WebView>(R.id.wvContent)
        val start = shadowOf(web).lastLoadedUrl
        assertEquals("$base/sim/activate?locale=en", start)

        // The host's web view loads nothing: the test reads the stand-in's page and requests its scan link as the page would.
        val page = webRequest(start).body
        println("Activation page: $page")
        val scan = URL(URL(start), Regex("href=\"([^\"]*loadBarcode)\"").find(page)!!.groupValues[1]).toString()
        shadowOf(web).webViewClient.shouldInterceptRequest(web, scan)
        val scanner = started(BarCodeCaptureActivity::class.java.name)
        val code = scanCode(scanner)
        shadowOf(sim).receiveResult(scanner, code.first, code.second)

        // The page the app loads with the scanned ICCID shows the SIM's number; activating it hands the number to the log-in screen.
        val simUrl = shadowOf(web).lastLoadedUrl
        assertTrue(simUrl.startsWith(base) && simUrl.endsWith("/sim?iccid=$ICCID"))
        // The web view sends the address with its unsafe characters escaped.
        val u = Uri.parse(simUrl)
        val simPage = webRequest(URI(u.scheme, null, u.host, u.port, u.path, u.query, null).toASCIIString()).body
        assertTrue(simPage, simPage.contains("SIM $ICCID for +65 $NUMBER"))
        val done = webRequest("$base/sim/activate", post = "iccid=$ICCID")
        assertTrue(backend.simOf(ICCID)!!.activated)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, URL(URL(base), done.location!!).toString())
        assertTrue("the activation page closes", sim.isFinishing)
        val login = Robolectric.buildActivity(LoginRegistrationActivity::class.java, started(LoginRegistrationActivity::class.java.name)).setup().get()
        idle()
        assertEquals(NUMBER, login.findViewById<EditText>(R.id.etNumber).text.toString())
    }

    /** What the scanner hands back for a picture of the SIM's barcode (its ICCID as a QR code) picked from the gallery. */
    private fun scanCode(started: Intent): Pair<Int, Intent> {
        val scanner = Robolectric.buildActivity(BarCodeCaptureActivity::class.java, started).setup().get()
        val code = QRCodeWriter().encode(ICCID, BarcodeFormat.QR_CODE, 200, 200)
        val picture = BufferedImage(code.width, code.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until code.width) for (y in 0 until code.height) picture.setRGB(x, y, if (code[x, y]) 0 else 0xFFFFFF)
        ImageIO.write(picture, "png", File(scanner.cacheDir, "sim.png"))
        Robolectric.setupContentProvider(Gallery::class.java, Gallery.AUTHORITY)
        // The scanner beeps on a code read: the host's media player plays the sound it is given.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        scanner.findViewById<View>(R.id.btnBarCodeImage).performClick()
        val pick = shadowOf(scanner).nextStartedActivityForResult
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://${Gallery.AUTHORITY}/sim.png")))
        waitFor("the code read from the picture") { scanner.isFinishing }
        return shadowOf(scanner).resultCode to shadowOf(scanner).resultIntent
    }

    companion object {
        const val NUMBER = "90007101"
        const val ICCID = "8965012345678901234"
    }
}
