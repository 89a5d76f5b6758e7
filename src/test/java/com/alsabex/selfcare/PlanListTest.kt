package com.alsabex.selfcare

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import backend.PlanOffer
import backend.offerPlan
import backend.offerPlanUpdate
import com.alsabex.selfcare.v2.dialogs.SettingDialog
import com.alsabex.selfcare.v2.quiltV2.view.ActionDialogFragment
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import com.alsabex.selfcare.ui.fragment.BasePlanUpgradeFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.planchange.PlanChangeFragment
import com.alsabex.selfcare.v2.changeplan.view.PlanDetailsFragment
import com.alsabex.selfcare.v2.changeplan.view.PlanListFragment
import java.math.BigDecimal
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/** The plans on offer: the dashboard's plan banner opens the plan list; a plan opens its details, which lead on to its upgrade. */
class PlanListTest : AppTest() {

    @Test
    fun planListOpensAPlansDetails() {
        backend.addLine(NUMBER, "Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50).planPrice = BigDecimal("28.00")
        backend.offerPlan(PlanOffer("P20", "Plan 20GB", BigDecimal("28.00"), 20_480, 100, 50))
        backend.offerPlan(PlanOffer("P50", "Plan 50GB", BigDecimal("38.00"), 51_200, 500, 100))
        backend.offerPlan(PlanOffer("P5", "Plan 5GB", BigDecimal("12.50"), 5_120, 50, 20))
        val main = SimSteps.openFromBanner(NUMBER, "PLANS")

        val list = SimSteps.awaitFragment<PlanListFragment>(main, "the plan list") { "Plan 50GB" in it }
        val offered = shownTexts(list.requireView())
        println("Plan list: $offered")
        assertTrue(offered.containsAll(listOf("Plan 20GB", "Your plan", "Plan 50GB", "\$38.00/mth", "Plan 5GB", "\$12.50/mth")))

        clickText(list.requireView(), "Plan 50GB")
        val details = SimSteps.awaitFragment<PlanDetailsFragment>(main, "the plan's details") { "50 GB" in it }
        val shown = shownTexts(details.requireView())
        println("Plan details: $shown")
        assertTrue(shown.containsAll(listOf("\$38.00/mth", "+\$10.00/mth", "50 GB", "now 20 GB", "500 min", "100 SMS")))

        clickText(details.requireView(), "Change to this plan")
        val upgrade = SimSteps.awaitFragment<BasePlanUpgradeFragment>(main, "the upgrade") { "Upgrade to Plan 50GB" in it }
        val change = shownTexts(upgrade.requireView())
        println("Plan upgrade: $change")
        assertTrue(change.containsAll(listOf("\$38.00/mth from your next bill, instead of \$28.00/mth", "20.0 GB", "50.0 GB", "Upgrade")))
    }

    @Test
    fun planChangePageMovesTheLineToThePickedPlan() {
        val line = backend.addLine(CHANGE_NUMBER, "Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50).apply { planPrice = BigDecimal("28.00") }
        backend.offerPlan(PlanOffer("C60", "Plan 60GB", BigDecimal("42.00"), 61_440, 600, 150))
        val (_, web) = openPlanChange(CHANGE_NUMBER)
        val page = planChangePage()
        assertTrue(shadowOf(web).lastLoadedUrl == page)
        // The web view's part, which the host can't play: the page for the session's cookie, and its form posting the plan picked.
        val cookie = mapOf("Cookie" to CookieManager.getInstance().getCookie(page))
        val offered = webRequest(page, cookie).body
        println("Plan change page: $offered")
        assertTrue(offered.contains("Plan 60GB: 60 GB, 600 min, 150 SMS, \$42.00/mth") && offered.contains("value=\"C60\""))
        assertTrue(webRequest(page, cookie, "plan=C60").body.contains("moved from Plan 20GB to Plan 60GB"))
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runCatching { dashboardView(again, "the new plan on the dashboard") { it is android.widget.TextView && it.text.toString() == "Plan 60GB" } }.onFailure { dump(again) }.getOrThrow()
        assertTrue(line.dataMb == 61_440L)
    }

    @Test
    @Config(shadows = [DeviceWebView::class])
    fun backOnThePlanChangePageLeavesIt() {
        backend.addLine(BACK_NUMBER, "Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50).planPrice = BigDecimal("28.00")
        backend.offerPlan(PlanOffer("C60", "Plan 60GB", BigDecimal("42.00"), 61_440, 600, 150))
        val (main, web) = openPlanChange(BACK_NUMBER)
        // The user's tap on the page gives it focus; Back then comes to it as the device sends it: a press and a release.
        assertTrue("the plan change page takes focus", web.requestFocus())
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) main.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        runCatching {
            waitFor("the plan change page to close") {
                idleFor(Duration.ofMillis(100))
                SimSteps.allFragments(main.supportFragmentManager).none { it is PlanChangeFragment && it.isResumed }
            }
        }.onFailure { dump(main) }.getOrThrow()
    }

    @Test
    fun planUpdatePopupSwitchesThePlan() {
        val line = backend.addLine(UPDATE_NUMBER, "Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50).apply { planPrice = BigDecimal("28.00") }
        backend.offerPlanUpdate(UPDATE_NUMBER, PlanOffer("N30", "Plan 30GB", BigDecimal("30.00"), 30_720, 300, 100))
        val main = SimSteps.openFromBanner(UPDATE_NUMBER, "PLAN-UPDATE")
        var sheet: SettingDialog? = null
        waitFor("the plan update pop-up") { idleFor(Duration.ofMillis(100)); sheet = ShadowDialog.getShownDialogs().filterIsInstance<SettingDialog>().firstOrNull { it.isShowing }; sheet != null }
        val shown = shownTexts(sheet!!.window!!.decorView)
        println("Plan update: $shown")
        assertTrue(shown.containsAll(listOf("Update to Plan 30GB", "\$30.00/mth", "30 GB, 300 min, 100 SMS instead of 20 GB, 100 min, 50 SMS")))
        clickText(sheet!!.window!!.decorView, "Update plan")
        SimSteps.awaitFragment<ActionDialogFragment>(main, "the update's answer") { "You're on Plan 30GB" in it }
        assertTrue(line.planName == "Plan 30GB")
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runCatching { dashboardView(again, "the new plan on the dashboard") { it is android.widget.TextView && it.text.toString() == "Plan 30GB" } }.onFailure { dump(again) }.getOrThrow()
    }

    /** The plan change page's address at the stand-in. */
    private fun planChangePage() = "https://127.0.0.1:${backend.port}/pages/plan-change"

    /** Logs [number] in and opens the plan change page from the dashboard's banner; answers the main screen and the page's web view. */
    private fun openPlanChange(number: String): Pair<MainActivity, WebView> {
        logInWithOtp(number)
        serveRemoteConfig("plan_update_url" to """{"default_url":"${planChangePage()}","cookie_domain_url":"127.0.0.1"}""")
        val main = SimSteps.openFromBanner(number, "PLAN-CHANGE", loggedIn = true)
        val web = SimSteps.awaitFragment<PlanChangeFragment>(main, "the plan change page") { true }.requireView().findViewById<WebView>(R.id.webView)
        return main to web
    }

    /**
     * The host's web view as a device's: it takes focus (in touch mode too), takes the size its parent lays it out to, and
     * hands focus and keys on to the view itself (its key listener, then the screen), the page keeping none of them.
     */
    @Implements(WebView::class)
    class DeviceWebView : ShadowWebView() {
        @RealObject
        private lateinit var web: WebView

        @Implementation
        override fun ensureProviderCreated() {
            super.ensureProviderCreated()
            web.isFocusableInTouchMode = true
        }

        @Implementation
        protected fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = reflector(AsView::class.java, web).onMeasure(widthMeasureSpec, heightMeasureSpec)

        @Implementation
        protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean = reflector(AsView::class.java, web).setFrame(left, top, right, bottom)

        @Implementation
        protected fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean = reflector(AsView::class.java, web).requestFocus(direction, previouslyFocusedRect)

        @Implementation
        protected fun dispatchKeyEvent(event: KeyEvent): Boolean = reflector(AsView::class.java, web).dispatchKeyEvent(event)
    }

    /** A view's own measuring, focus and key handling. */
    @ForType(View::class)
    interface AsView {
        @Direct
        fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)

        @Direct
        fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean

        @Direct
        fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean

        @Direct
        fun dispatchKeyEvent(event: KeyEvent): Boolean
    }

    companion object {
        const val NUMBER = "93334401"
        const val UPDATE_NUMBER = "93334404"
        const val CHANGE_NUMBER = "93334403"
        const val BACK_NUMBER = "93334405"
    }
}
