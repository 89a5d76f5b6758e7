/*
 * Adapts a stored target to an RxJava Consumer, choosing the behaviour by kind. Kinds 0 to 22
 * forward the value to a function. Any other kind, negatives included, runs an update on a
 * TestDeviceHelper driven by the campaigns in a FetchEligibleCampaignsResponse. That update reads
 * and changes the helper's b, c and d fields and writes two boolean keys through state.a.b. Its
 * result therefore depends on earlier calls made through those fields.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import androidx.compose.foundation.contextmenu.c_2
import io.reactivex.functions.Consumer
import com.google.firebase.inappmessaging.internal.TestDeviceHelper

/**
 * Kinds 0 to 22 call target as a one-argument function with t and return. Any other kind needs
 * target to be i1_2 and t to be a FetchEligibleCampaignsResponse. A mismatched pair throws ClassCastException.
 */
class ForwardingConsumer(
    val kind: Int,
    val target: Any?,
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        // Both cast forms check only that target is a Function1, since the type arguments are
        // erased, and the function's result is discarded. A target that is not a function throws
        // ClassCastException at the cast.
        when (kind) {
            0 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            1 -> { (target as Function1<Any?, Any?>).invoke(t); return }
            2 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            3 -> { (target as Function1<Any?, Any?>).invoke(t); return }
            4 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            5 -> { (target as Function1<Any?, Any?>).invoke(t); return }
            6 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            7 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            8 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            9 -> { (target as Function1<Any?, Any?>).invoke(t); return }
            10 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            11 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            12 -> { (target as Function1<Any?, Any?>).invoke(t); return }
            13 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            14 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            15 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            16 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            17 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            18 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            19 -> { (target as Function1<Any?, Any?>).invoke(t); return }
            20 -> { (target as Function1<Any?, Any?>).invoke(t); return }
            21 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            22 -> { (target as Function1<Any?, Unit>).invoke(t); return }
        }
        // Any other kind updates the fresh-install counter and the test-device flag
        val state = target as TestDeviceHelper
        val countUp = t as com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
        // While b is true the whole update is skipped, so nothing below runs again once the loop
        // has set it.
        if (!state.b) {
            if (state.c) {
                // Counts calls while c is true. With d at 3, one call makes it 4, the next makes
                // it 5, and that call clears c and writes "fresh_install" as false. From then on
                // counting stops.
                state.d = state.d + 1
                if (state.d >= 5) {
                    state.c = false
                    state.a.b("fresh_install", false)
                }
            }
            // Scans the response's B() list in order. The first element whose B() is true sets b,
            // writes "test_device" as true and ends the loop. A null element throws
            // NullPointerException at !!.
            val contentList = countUp.B()
            for (thickContent in contentList) {
                if (thickContent!!.B()) {
                    state.b = true
                    state.a.b("test_device", true)
                    c_2.x("Setting this device as a test device")
                    break
                }
            }
        }
    }
}
