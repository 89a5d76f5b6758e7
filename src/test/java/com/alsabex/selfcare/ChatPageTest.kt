package com.alsabex.selfcare

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.alsabex.selfcare.v2.chat_gpt.ChatGPTFragment
import com.alsabex.selfcare.v2.explore.view.ExploreMediaBridge
import com.alsabex.selfcare.v2.explore.view.ShareResult
import com.alsabex.selfcare.v2.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import javax.imageio.ImageIO
import kotlin.concurrent.thread

/** The assistant chat tab: its page, named by Remote Config, opened with the session cookie, and the page's photo attachment. */
class ChatPageTest : AppTest() {

    private val base get() = "https://127.0.0.1:${backend.port}"

    @Test
    fun chatTabLoadsItsPageForTheSession() {
        val (_, web) = openChat(NUMBER)
        val url = shadowOf(web).lastLoadedUrl
        assertEquals("$base/pages/chat", url)
        val page = chatPage(url)
        println("Chat page: $page")
        assertTrue(page, page.contains("Ask me about +65 $NUMBER on $PLAN"))
        // The page loaded: its screen shows no load error beside it.
        val shown = shownTexts(web.parent as View)
        println("Beside the chat page: $shown")
        assertFalse(shown.contains(app.getString(R.string.data_loading_error_message_title)))
    }

    @Test
    fun chatPageAttachesThePhotoPickedInTheAppsChooser() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (main, web) = openChat(ATTACH_NUMBER)
        val page = chatPage(shadowOf(web).lastLoadedUrl)
        val accept = Regex("<input type=\"file\" accept=\"([^\"]+)\"").find(page)?.groupValues?.get(1) ?: throw AssertionError(page)
        var attached: Array<Uri>? = null
        val asked = showFileChooser(web, accept) { attached = it }
        assertTrue("the chooser is shown", asked)
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.action)
        @Suppress("DEPRECATION")
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        @Suppress("DEPRECATION")
        val camera = pick.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The gallery's answer: a photo; the page's field receives it.
        val photo = Uri.parse("content://media/external/images/media/42")
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        idle()
        assertArrayEquals(arrayOf(photo), attached)
    }

    @Test
    fun chatPageAttachesAFileWhenTheCameraIsDeclined() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val (main, web) = openChat(NO_CAMERA_NUMBER)
        var attached: Array<Uri>? = null
        val asked = showFileChooser(web, "*/*") { attached = it }
        // The chooser opens for the files on the phone, without the camera.
        assertTrue("the chooser is shown", asked)
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.action)
        assertFalse(pick.intent.hasExtra(Intent.EXTRA_INITIAL_INTENTS))
        val file = Uri.parse("content://media/external/file/7")
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(file))
        idle()
        assertArrayEquals(arrayOf(file), attached)
    }

    @Test
    fun chatPageSharesThePictureOfTheDataLeftAndHearsBack() {
        backend.addLine(SHARE_NUMBER, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        backend.use(SHARE_NUMBER, dataMb = 2_560)
        val (_, web) = openChat(SHARE_NUMBER)
        val page = chatPage(shadowOf(web).lastLoadedUrl)
        val call = Regex("shareMedia\\('([^']+)', '([a-z]+)', ''\\)").find(page)?.groupValues ?: throw AssertionError(page)
        // The page's Share button calls the app's bridge on the web view's own thread, as the page's script would.
        val bridge = shadowOf(web).getJavascriptInterface("AndroidShareHandlerV1") as ExploreMediaBridge
        thread { bridge.shareMedia(call[1], call[2], "") }.join()
        idle()
        // The page hears that the picture was saved, and the picture goes to Android's chooser.
        assertEquals("window.onAndroidShareResult('${ShareResult.SUCCESS}', 'shared2clipboard');", shadowOf(web).lastEvaluatedJavascript)
        val chooser = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION")
        val picture = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val image = app.contentResolver.openInputStream(picture)!!.use { ImageIO.read(it) }
        // 7.5 of 10 GB left: three quarters of the bar filled.
        assertEquals(48, (0 until image.width).count { (image.getRGB(it, 0) and 0xFFFFFF) == 0x00C389 })
    }

    /** Logs in with [number] and opens the chat tab. */
    private fun openChat(number: String): Pair<MainActivity, WebView> {
        if (backend.lines[number] == null) backend.addLine(number, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        logInWithOtp(number)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        main.findViewById<View>(R.id.faber_menu_item).performClick()
        var web: WebView? = null
        waitFor("the chat page") {
            idleFor(Duration.ofMillis(100))
            web = (main.navigationController?.currentFragment as? ChatGPTFragment)?.view?.findViewById(R.id.webView)
            web?.let { shadowOf(it).lastLoadedUrl } != null
        }
        return main to web!!
    }

    /** A tap on the page's file field taking [accept]: the web view asks the app's chrome client for files, as it would. */
    private fun showFileChooser(web: WebView, accept: String, callback: ValueCallback<Array<Uri>>) =
        shadowOf(web).webChromeClient!!.onShowFileChooser(web, callback, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = WebChromeClient.FileChooserParams.MODE_OPEN
            override fun getAcceptTypes() = arrayOf(accept)
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        })

    /** The host's web view loads nothing: the page as the web view requests it, with the cookie the app set for it. */
    private fun chatPage(url: String): String {
        val cookie = CookieManager.getInstance().getCookie(url)
        assertTrue("the session cookie: $cookie", cookie?.contains("x-auth=") == true)
        return webRequest(url, mapOf("Cookie" to cookie)).body
    }

    companion object {
        const val NUMBER = "90055001"
        const val ATTACH_NUMBER = "90055002"
        const val SHARE_NUMBER = "90055003"
        const val NO_CAMERA_NUMBER = "90055004"
        const val PLAN = "Chat 20GB"
    }
}
