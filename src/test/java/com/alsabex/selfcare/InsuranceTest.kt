package com.alsabex.selfcare

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import backend.DevicePlan
import backend.addDevicePlan
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceProductFragment
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** Insurance: the profile's insurance card lists the device-insurance partners; a partner opens its plan. */
class InsuranceTest : AppTest() {

    @Test
    fun devicePlanFromProfileInsuranceCard() {
        backend.addLine(DEVICE_NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addDevicePlan(DevicePlan(7, "Phone Protect", "Screen and theft cover for your phone", "Screen Guard 12 months", "Cracked screens repaired", listOf("Screen repair", "Theft")))
        backend.addDevicePlan(DevicePlan(8, "Tablet Protect", "Accidental damage cover for your tablet", "Tablet Care", "Any accidental damage", listOf("Accidental damage")))
        logInWithOtp(DEVICE_NUMBER)
        val main = openMain("insurance")

        // The profile's insurance card lists the partners; a partner's button opens its plan and what it covers.
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        val profile = shown<ProfileFragment>(main) { it.cardContainer?.insurance != null }
        var partner: TextView? = null
        waitFor("the insurance card") {
            idleFor(Duration.ofMillis(100))
            val list = views(profile.requireView()).filterIsInstance<android.widget.AbsListView>().firstOrNull()
            (0 until (list?.count ?: 1)).firstNotNullOfOrNull { position ->
                list?.setSelection(position)
                idleFor(Duration.ofMillis(50))
                views(profile.requireView()).filterIsInstance<TextView>().firstOrNull { it.id == R.id.list_item_insurance_device_title && it.text.toString() == "Phone Protect" }
            }.also { partner = it } != null
        }
        val card = generateSequence(partner as View) { it.parent as? View }.first { it.id == R.id.profile_insurance_details_recyclerview }
        val cardTexts = views(card).filterIsInstance<TextView>().map { it.text.toString() }
        println("Insurance card: $cardTexts")
        assertTrue(cardTexts.containsAll(listOf("Phone Protect", "Screen and theft cover for your phone", "Tablet Protect")))
        (partner!!.parent as View).findViewById<View>(R.id.list_item_insurance_device_action_btn).performClick()
        val product = shown<InsuranceProductFragment>(main) { it.selectedPolicy != null }
        idleFor(Duration.ofSeconds(1))
        val texts = views(product.requireView()).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }
        println("Device plan: $texts")
        assertTrue(texts.containsAll(listOf("Screen Guard 12 months", "Cracked screens repaired", "Screen repair", "Theft")))
    }

    /** Waits until the main screen shows a [T] that [ready] accepts. */
    private inline fun <reified T : Fragment> shown(main: MainActivity, crossinline ready: (T) -> Boolean): T {
        var found: T? = null
        waitFor("the ${T::class.java.simpleName}") {
            idleFor(Duration.ofMillis(100))
            found = main.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null && ready(it) }
            found != null
        }
        return found!!
    }

    /** Starts the app on the main screen with [flags] on for everyone (Remote Config defaults, as Firebase can't be reached here). */
    private fun openMain(vararg flags: String): MainActivity {
        val rc = GlobalContext.get().get<FirebaseRemoteConfig>()
        waitFor("the remote config defaults") { rc.getString("shop_screen").isNotEmpty() }
        val values = HashMap<String, Any>()
        rc.all.forEach { (key, value) -> values[key] = value.asString() }
        val everyone = """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}"""
        (listOf("shop_screen") + flags).forEach { values[it] = everyone }
        val task = rc.setDefaultsAsync(values)
        waitFor("the remote config values") { task.isComplete }
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        return main
    }

    companion object {
        const val DEVICE_NUMBER = "93330262"
    }
}
