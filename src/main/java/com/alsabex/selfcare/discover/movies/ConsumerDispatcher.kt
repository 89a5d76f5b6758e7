/*
 * Adapts an RxJava Consumer to one of two behaviours chosen by caseIndex. Indices 0 through 23
 * cast target to a one-argument Kotlin function and pass the emitted value straight to it. Any
 * other index treats target as a LoginFlowViewModel and ignores the value. The cast happens on
 * each accept, so a target of the wrong type fails only when a value arrives.
 */
package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import kotlin.jvm.functions.Function1
import java.time.Instant

/** Passes each emitted value to the callback held in [target], selected by [caseIndex]. */
class ConsumerDispatcher(private val caseIndex: Int, private val target: Any?) : io.reactivex.functions.Consumer<Any?> {

    /**
     * The generic types of Function1<Any?, Unit> are not checked at runtime, so a function
     * expecting another argument type fails only inside its own body.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        when (caseIndex) {
            0 -> (target as Function1<Any?, Unit>).invoke(t)
            1 -> (target as Function1<Any?, Unit>).invoke(t)
            2 -> (target as Function1<Any?, Unit>).invoke(t)
            3 -> (target as Function1<Any?, Unit>).invoke(t)
            4 -> (target as Function1<Any?, Unit>).invoke(t)
            5 -> (target as Function1<Any?, Unit>).invoke(t)
            6 -> (target as Function1<Any?, Unit>).invoke(t)
            7 -> (target as Function1<Any?, Unit>).invoke(t)
            8 -> (target as Function1<Any?, Unit>).invoke(t)
            9 -> (target as Function1<Any?, Unit>).invoke(t)
            10 -> (target as Function1<Any?, Unit>).invoke(t)
            11 -> (target as Function1<Any?, Unit>).invoke(t)
            12 -> (target as Function1<Any?, Unit>).invoke(t)
            13 -> (target as Function1<Any?, Unit>).invoke(t)
            14 -> (target as Function1<Any?, Unit>).invoke(t)
            15 -> (target as Function1<Any?, Unit>).invoke(t)
            16 -> (target as Function1<Any?, Unit>).invoke(t)
            17 -> (target as Function1<Any?, Unit>).invoke(t)
            18 -> (target as Function1<Any?, Unit>).invoke(t)
            19 -> (target as Function1<Any?, Unit>).invoke(t)
            20 -> (target as Function1<Any?, Unit>).invoke(t)
            21 -> (target as Function1<Any?, Unit>).invoke(t)
            22 -> (target as Function1<Any?, Unit>).invoke(t)
            23 -> (target as Function1<Any?, Unit>).invoke(t)
            else -> {
                val model = target as LoginFlowViewModel
                // The emitted value is unused here; the arrival time, in milliseconds since the
                // epoch, is what gets stored under the OTP-received key.
                val toEpochMilli = Instant.now().toEpochMilli()
                model.secretPrefs.putLong(toEpochMilli, "registration_otp_received_on")
                // Login state is read after the timestamp is saved, and it decides between posting
                // LoggedIn and Idle.
                if (model.loginPrefs.isLoggedIn()) {
                    model.postSuccess(LoginFlowViewModel.Effect.LoggedIn)
                } else {
                    model.postSuccess(LoginFlowViewModel.Effect.Idle)
                }
            }
        }
    }
}
