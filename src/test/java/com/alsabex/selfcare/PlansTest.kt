package com.alsabex.selfcare

import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import backend.ExtraAddon
import backend.addExtraAddon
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
    }
}
