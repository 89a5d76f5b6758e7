package com.alsabex.selfcare

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import app.prefs.CredentialsPreferences
import com.alsabex.selfcare.v2.chat_gpt.ChatGPTFragment
import com.alsabex.selfcare.v2.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import sun.misc.Unsafe

/** The assistant chat tab: its page, named by Remote Config, opened with the session cookie. */
class ChatPageTest : AppTest() {

    @Test
    fun chatTabLoadsItsPageForTheSession() {
        val base = "https://127.0.0.1:${backend.port}"
        backend.addLine(NUMBER, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        logInWithOtp(NUMBER)
        newProcessSession()
        serveRemoteConfig("chat_gpt_page_url" to """{"default_url":"$base/pages/chat","cookie_domain_url":"127.0.0.1"}""")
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
        val url = shadowOf(web!!).lastLoadedUrl
        assertEquals("$base/pages/chat", url)
        // The host's web view loads nothing: the page as the web view requests it, with the cookie the app set for it.
        val cookie = CookieManager.getInstance().getCookie(url)
        assertTrue("the session cookie: $cookie", cookie?.contains("x-auth=") == true)
        val page = webRequest(url, mapOf("Cookie" to cookie)).body
        println("Chat page: $page")
        assertTrue(page, page.contains("Ask me about +65 $NUMBER on $PLAN"))
    }

    /** The chat screen keeps the app's session store in a static field, set when its class first loads (once a process). */
    private fun newProcessSession() {
        ChatGPTFragment.authHeaders // the class is loaded
        val field = ChatGPTFragment::class.java.getDeclaredField("credentialsPreferences")
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), CredentialsPreferences.getInstance())
    }

    companion object {
        const val NUMBER = "90055001"
        const val PLAN = "Chat 20GB"
    }
}
