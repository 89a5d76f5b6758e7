package com.alsabex.selfcare

import android.view.View
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import backend.offerSecondarySim
import com.alsabex.selfcare.v2.ralnenor.view.productdescription.RalneNorOrderFragment
import app.quilt.QuiltFragment
import backend.addSecondarySim
import backend.secondarySimsOf
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.ralnenor.view.RalneNorHomeFragment
import com.alsabex.selfcare.v2.ralnenor.view.name.RalneNorLabelFragmentV2
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The secondary SIMs: the dashboard's card opens their home, where a SIM's name and device label are changed. */
class SecondarySimTest : AppTest() {

    @Test
    fun labelChangedShowsOnSecondarySimHome() {
        backend.addLine(NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addSecondarySim(NUMBER, "81230001", "Anna's phone", "Phone")
        backend.addSecondarySim(NUMBER, "81230002", "Kitchen tablet", "Tablet")
        logInWithOtp(NUMBER)
        val main = openHome()
        assertTrue(homeTexts(main).containsAll(listOf("Anna's phone", "Phone", "Kitchen tablet", "Tablet", "+65 81230002")))

        val label = openLabel(main, "Kitchen tablet")
        assertEquals("Kitchen tablet", label.nameTextEdit.text.toString())
        label.nameTextEdit.setText("Dad's car")
        views(label.devicesSpinner).filterIsInstance<Spinner>().single().setSelection(3) // "Car"
        idle()
        label.saveButton.performClick()
        explained(main) { waitFor("the label saved") { idleFor(Duration.ofMillis(100)); !label.isAdded } }
        // Saved, the form closes; the dashboard's card opens the home again.
        openHome(main)
        println("Secondary SIM home after the label: " + homeTexts(main))
        assertTrue(homeTexts(main).containsAll(listOf("Dad's car", "Car", "Anna's phone")))
        assertEquals(listOf("Anna's phone" to "Phone", "Dad's car" to "Car"), backend.secondarySimsOf(NUMBER).map { it.name to it.label })
    }

    @Test
    fun labelFromNumberRowClosesOntoHome() {
        backend.addLine(ROW_NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addSecondarySim(ROW_NUMBER, "81230021", "Old tablet", "Tablet")
        logInWithOtp(ROW_NUMBER)
        val main = openHome()
        val label = openLabel(main, "+65 81230021")
        assertEquals("Name your SIM on 81230021", label.titleText.text.toString())
        label.nameTextEdit.setText("Study tablet")
        label.saveButton.performClick()
        explained(main) { waitFor("the label saved") { idleFor(Duration.ofMillis(100)); !label.isAdded } }
        assertTrue("the form closes onto the home", home(main) != null)
        assertEquals(listOf("Study tablet" to "Tablet"), backend.secondarySimsOf(ROW_NUMBER).map { it.name to it.label })
        main.onBackPressed()
        idle()
        openHome(main)
        assertTrue(homeTexts(main).containsAll(listOf("Study tablet", "Tablet", "+65 81230021")))
    }

    @Test
    fun blankOrTooLongNameNotSaved() {
        backend.addLine(BLANK_NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addSecondarySim(BLANK_NUMBER, "81230011", "Watch", "Watch")
        logInWithOtp(BLANK_NUMBER)
        val main = openHome()
        val label = openLabel(main, "Watch")
        label.nameTextEdit.setText("   ")
        assertFalse("a blank name can't be saved", label.saveButton.isEnabled)
        label.nameTextEdit.setText("A name far too long for a SIM")
        assertFalse("a name over the form's limit can't be saved", label.saveButton.isEnabled)
        label.nameTextEdit.setText("Grandpa")
        assertTrue(label.saveButton.isEnabled)
    }

    @Test
    fun orderedSimShowsOnSecondarySimHome() {
        backend.addLine(ORDER_NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.offerSecondarySim(ORDER_NUMBER)
        logInWithOtp(ORDER_NUMBER)
        val main = openHome()
        val quilt = home(main)!!.childFragmentManager.fragments.filterIsInstance<QuiltFragment>().first()
        val row = views(quilt.requireView()).first { it.id == R.id.detail && (it as TextView).text.toString() == "Order a secondary SIM" }.parent as View
        row.findViewById<View>(R.id.detailIcon).performClick()
        var order: RalneNorOrderFragment? = null
        waitFor("the delivery details") {
            idleFor(Duration.ofMillis(100))
            order = fragments(main.supportFragmentManager).filterIsInstance<RalneNorOrderFragment>().firstOrNull()
            order?.view?.findViewById<EditText>(R.id.zipcode_edit_text)?.text?.isNotEmpty() == true
        }
        order!!.requireView().findViewById<EditText>(R.id.unit_edit_text).setText("05-12")
        assertFalse("no slot yet", order!!.orderNow.isEnabled)
        order!!.deliverySlotSelector.performClick()
        idle()
        val sheet = fragments(main.supportFragmentManager).filterIsInstance<DialogFragment>().first { it.tag == "SphereDeliverySlotBottomSheet" }
        idleFor(Duration.ofMillis(200))
        views(sheet.dialog!!.window!!.decorView).filterIsInstance<RecyclerView>().first().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertTrue("address and slot given", order!!.orderNow.isEnabled)
        order!!.orderNow.performClick()
        explained(main) {
            waitFor("the order placed") {
                idleFor(Duration.ofMillis(100))
                fragments(main.supportFragmentManager).none { it is RalneNorOrderFragment }
            }
        }
        // The order closes onto the home as it was; back on the dashboard, the card opens it again.
        main.onBackPressed()
        idle()
        explained(main) { openHome(main) }
        val sim = backend.secondarySimsOf(ORDER_NUMBER).single()
        println("Secondary SIM home after the order: " + homeTexts(main))
        assertTrue(homeTexts(main).containsAll(listOf("On its way, ${sim.delivery}", "+65 ${sim.msisdn}")))
        assertTrue(sim.delivery!!.endsWith(", 9am - 12pm"))
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** On a failed wait, prints where the app is. */
    private fun explained(main: MainActivity, wait: () -> Unit) = try {
        wait()
    } catch (e: AssertionError) {
        println("Where the app is: " + fragments(main.supportFragmentManager).map { it.javaClass.simpleName + (if (it.isResumed) "" else " (not resumed)") } +
            ", dialogs " + org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.map { views(it.window!!.decorView).filterIsInstance<TextView>().map { t -> t.text } })
        throw e
    }

    /** The main screen, then the dashboard's secondary SIM card, which opens their home. */
    private fun openHome(): MainActivity {
        launch()
        return openHome(Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get())
    }

    private fun openHome(main: MainActivity): MainActivity {
        val title = app.getString(R.string.secondary_sim_title)
        var card: View? = null
        waitFor("the secondary SIM card") {
            idleFor(Duration.ofMillis(100))
            val list = main.findViewById<ListView>(R.id.home_container)
            (0 until (list?.count ?: 0)).firstNotNullOfOrNull { position ->
                list.setSelection(position)
                idleFor(Duration.ofMillis(50))
                views(list).firstOrNull { it is TextView && it.text.toString() == title }
            }.also { card = it } != null
        }
        var clickable = card!!
        while (!clickable.hasOnClickListeners()) clickable = clickable.parent as View
        clickable.performClick()
        waitFor("the secondary SIM home") { idleFor(Duration.ofMillis(100)); homeTexts(main).isNotEmpty() }
        println("Secondary SIM home: " + homeTexts(main))
        return main
    }

    private fun home(main: MainActivity): Fragment? =
        main.supportFragmentManager.findFragmentByTag("RalneNorHomeFragment") as? RalneNorHomeFragment

    private fun homeTexts(main: MainActivity): List<String> {
        val quilt = home(main)?.takeIf { it.isResumed }?.childFragmentManager?.fragments?.filterIsInstance<QuiltFragment>()?.firstOrNull()
        val view = quilt?.view ?: return emptyList()
        return views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
    }

    /** The edit icon of the home's row showing [text] (a SIM's name or number) opens its label form. */
    private fun openLabel(main: MainActivity, text: String): RalneNorLabelFragmentV2 {
        val quilt = home(main)!!.childFragmentManager.fragments.filterIsInstance<QuiltFragment>().first()
        val row = views(quilt.requireView()).first { (it.id == R.id.detail || it.id == R.id.value) && (it as TextView).text.toString() == text }.parent as View
        row.findViewById<View>(R.id.detailIcon).performClick()
        var label: RalneNorLabelFragmentV2? = null
        waitFor("the label form") {
            idleFor(Duration.ofMillis(100))
            label = main.supportFragmentManager.fragments.filterIsInstance<RalneNorLabelFragmentV2>().firstOrNull()
            label?.view != null && label!!.saveButton.visibility == View.VISIBLE && label!!.nameTextEdit.text!!.isNotEmpty()
        }
        println("Label form: " + views(label!!.requireView()).filterIsInstance<TextView>().map { it.text.toString() })
        return label!!
    }

    companion object {
        const val PLAN = "Family 20GB"
        const val NUMBER = "93370001"
        const val BLANK_NUMBER = "93370002"
        const val ORDER_NUMBER = "93370003"
        const val ROW_NUMBER = "93370004"
    }
}
