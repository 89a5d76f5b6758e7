package com.alsabex.selfcare

import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import backend.ExtraAddon
import backend.addExtraAddon
import backend.PlanOffer
import backend.addPortIn
import backend.earlyUpgradesOf
import com.alsabex.selfcare.ui.fragment.EarlyUpgradeFragment
import com.alsabex.selfcare.ui.fragment.PortInFragment
import java.time.ZoneOffset
import backend.offerPlan
import backend.setCard
import backend.setDateOfBirth
import android.widget.DatePicker
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.ui.dialog.UserDOBValidateDialog
import com.alsabex.selfcare.ui.fragment.BasePlanUpgradeFragment
import com.alsabex.selfcare.ui.fragment.SimpleDialogFragment
import com.alsabex.selfcare.ui.fragment.UpdateCreditCardWarningFragment
import com.alsabex.selfcare.v2.changeplan.view.PlanDetailsFragment
import com.alsabex.selfcare.v2.changeplan.view.PlanListFragment
import app.prefs.UserPreferences
import java.time.LocalDate
import org.junit.Assert.assertEquals
import com.alsabex.selfcare.ui.customization.CustomizeSeekBar
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.fragment.CustomizePlanFragment
import com.alsabex.selfcare.v2.main.MainActivity
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The plan: the dashboard's customize card opens the plan's customization with the line's plan. */
class PlansTest : AppTest() {

    @Test
    fun customizeCardChangesThePlan() {
        val line = backend.addLine(CUSTOMIZE_NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        line.planPrice = BigDecimal("28.00")
        backend.addExtraAddon(ExtraAddon("DATA-2GB", "data", 2_048, BigDecimal("4.00")))
        backend.addExtraAddon(ExtraAddon("DATA-5GB", "data", 5_120, BigDecimal("8.00")))
        logInWithOtp(CUSTOMIZE_NUMBER)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()

        dashboardView(main, "the dashboard's card") { it is TextView && it.text.toString() == app.getString(R.string.customize_my_plan_card_title) }
            .let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()
        var customize: CustomizePlanFragment? = null
        waitFor("the customize screen") {
            idleFor(Duration.ofMillis(100))
            customize = main.supportFragmentManager.fragments.filterIsInstance<CustomizePlanFragment>().firstOrNull()
            customize?.cardContainer != null
        }
        idleFor(Duration.ofSeconds(1))
        val screen = customize!!.requireView()
        assertTrue("the plan's details", texts(screen).containsAll(listOf("20.0 GB", "100 minutes", "$ 28.00")))

        // The data bar dragged to its last step: the 5 GB extra on top of the plan.
        val list = customize!!.callbacks.homeList
        val bar = listView(list) { it is CustomizeSeekBar } as CustomizeSeekBar
        val x = bar.width + 100f
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.height / 2f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, bar.height / 2f, 0))
        idleFor(Duration.ofSeconds(1))
        val changed = texts(list)
        println("customized: $changed")
        assertTrue("the customized data", "25.0 GB" in changed)

        listView(list) { it.id == R.id.plan_confirm_button }.performClick()
        val dialog = Robolectric.buildActivity(CommonActionDialog::class.java, started(CommonActionDialog::class.java.name)).setup().get()
        val confirm = dump(dialog)
        assertTrue("the new price", confirm.any { "$ 36.00" in it })
        dialog.dialogViews.actionButton.performClick()
        waitFor("the extra applied") { idleFor(Duration.ofMillis(100)); line.dataMb == 25_600L }

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runCatching { dashboardView(again, "the dashboard's card") { it is TextView && "of 25.0 GB" in it.text.toString() } }.onFailure { dump(again) }.getOrThrow()
    }

    @Test
    fun baseUpgradeTakenFromThePlanListShowsOnTheDashboard() {
        val line = backend.addLine(UPGRADE_NUMBER, "Plan 25GB", dataMb = 25_600, callMinutes = 100, sms = 50).apply { planPrice = BigDecimal("30.00") }
        backend.offerPlan(PlanOffer("U80", "Plan 80GB", BigDecimal("48.00"), 81_920, 800, 200))
        val done = changeBasePlan(UPGRADE_NUMBER, "Plan 80GB", "Upgrade")
        val result = texts(done.requireView())
        println("Upgrade result: $result")
        assertTrue(result.containsAll(listOf("You're on Plan 80GB", "+65 $UPGRADE_NUMBER moved from Plan 25GB to Plan 80GB: 80 GB, 800 min, 200 SMS for \$48.00/mth.")))
        assertEquals("Plan 80GB", line.planName)
        done.requireView().findViewById<View>(R.id.dialog_button).performClick()
        idle()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runCatching { dashboardView(again, "the new plan on the dashboard") { it is TextView && it.text.toString() == "Plan 80GB" } }.onFailure { dump(again) }.getOrThrow()
    }

    @Test
    fun baseDowngradeMovesTheLineToTheSmallerPlan() {
        val line = backend.addLine(DOWNGRADE_NUMBER, "Plan 50GB", dataMb = 51_200, callMinutes = 500, sms = 100).apply { planPrice = BigDecimal("38.00") }
        backend.offerPlan(PlanOffer("D20", "Plan 20GB", BigDecimal("28.00"), 20_480, 100, 50))
        val result = texts(changeBasePlan(DOWNGRADE_NUMBER, "Plan 20GB", "Downgrade").requireView())
        println("Downgrade result: $result")
        assertTrue(result.contains("+65 $DOWNGRADE_NUMBER moved from Plan 50GB to Plan 20GB: 20 GB, 100 min, 50 SMS for \$28.00/mth."))
        assertEquals(20_480L, line.dataMb)
    }

    @Test
    fun earlyUpgradeStartsThePlanOnThePortInsActivationDate() {
        backend.addLine(EARLY_NUMBER, "Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addPortIn(EARLY_NUMBER, "81234577", "LNM")
        val main = SimSteps.openFromBanner(EARLY_NUMBER, "EARLY-UPGRADE")
        val early = awaitFragment<EarlyUpgradeFragment>(main, "the early upgrade") { it.any { t -> "+65 81234577" in t } }
        println("Early upgrade: " + texts(early.requireView()))
        assertTrue(texts(early.requireView()).any { "Your Lion Mobile number +65 81234577 can be upgraded early. Available from" in it })
        early.positiveButton.performClick()
        awaitFragment<PortInFragment>(main, "the port-in after the upgrade") { true }
        val tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1).toString()
        assertEquals(listOf("Plan 20GB" to tomorrow), backend.earlyUpgradesOf(EARLY_NUMBER).map { it.plan to it.startDate })
    }

    /** From the dashboard's plan banner, [plan]'s row and its change screen's [kind] button, through the card's page and the date-of-birth check, to the change's result. */
    private fun changeBasePlan(number: String, plan: String, kind: String): SimpleDialogFragment {
        backend.setCard(number, "4242")
        backend.setDateOfBirth(number, LocalDate.of(1988, 6, 14))
        val main = SimSteps.openFromBanner(number, "PLANS")
        clickText(awaitFragment<PlanListFragment>(main, "the plan list") { plan in it }.requireView(), plan)
        clickText(awaitFragment<PlanDetailsFragment>(main, "the plan's details") { "Change to this plan" in it }.requireView(), "Change to this plan")
        val change = awaitFragment<BasePlanUpgradeFragment>(main, "the change") { "$kind to $plan" in it }
        // The app knows of no card yet: the button first opens the card's page, which reads the card on file.
        change.requireView().findViewById<View>(R.id.btn_upgrade).performClick()
        awaitFragment<UpdateCreditCardWarningFragment>(main, "the card's page") { UserPreferences.getInstance().hasCreditCard() }
        main.onBackPressed()
        idleFor(Duration.ofSeconds(2))
        awaitFragment<BasePlanUpgradeFragment>(main, "the change again") { kind in it }.requireView().findViewById<View>(R.id.btn_upgrade).performClick()
        val check = Robolectric.buildActivity(UserDOBValidateDialog::class.java, started(UserDOBValidateDialog::class.java.name)).setup()
        check.get().findViewById<DatePicker>(R.id.date_picker).updateDate(1988, 5, 14)
        check.get().findViewById<View>(R.id.done_button).performClick()
        var done: SimpleDialogFragment? = null
        waitFor("the change's result") { idleFor(Duration.ofMillis(100)); done = main.supportFragmentManager.findFragmentByTag("CustomDialogFragment") as SimpleDialogFragment?; done?.view != null }
        // The check has finished; destroyed as Android does, it stops hearing later checks' answers.
        check.pause().stop().destroy()
        return done!!
    }

    /** The first view in [list]'s rows that [matches], scrolled into view. */
    private fun listView(list: ListView, matches: (View) -> Boolean): View = (0 until list.count).firstNotNullOf { position ->
        list.setSelection(position)
        idleFor(Duration.ofMillis(50))
        views(list).firstOrNull { it.isShown && matches(it) }
    }

    private fun texts(root: View) = views(root).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

    companion object {
        const val PLAN = "Test Plan 20GB"
        const val CUSTOMIZE_NUMBER = "93332201"
        const val UPGRADE_NUMBER = "93332211"
        const val DOWNGRADE_NUMBER = "93332212"
        const val EARLY_NUMBER = "93332213"
    }
}
