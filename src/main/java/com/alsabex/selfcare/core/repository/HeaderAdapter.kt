/*
 * Wraps one Kotlin function as an RxJava Consumer, Function and Predicate at once. Each method
 * hands t to function, and kind only selects a branch; every shown branch makes that same call. R
 * is bound to Any, so apply never yields null. In accept, kinds 5, 7, 8 and 10 touch a fragment's
 * static field or Companion before the call.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.alsabex.selfcare.v2.multisim.view.MultiSimFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer

class HeaderAdapter<T : Any, R : Any>(
    val function: Function1<T, R>,
    val kind: Int
) : Consumer<T>, Function<T, R>, Predicate<T> {

    /**
     * updateMarketingSettings uses this with kind 1 and a function that ignores its input and
     * returns true.
     */
    override fun apply(t: T): R {
        when (this.kind) {
            0 -> return function.invoke(t)
            1 -> return function.invoke(t)
            2 -> return function.invoke(t)
            3 -> return function.invoke(t)
            4 -> return function.invoke(t)
            5 -> return function.invoke(t)
            6 -> return function.invoke(t)
            7 -> return function.invoke(t)
            8 -> return function.invoke(t)
            else -> return function.invoke(t)
        }
    }

    /**
     * Whatever function returns is dropped.
     */
    override fun accept(t: T) {
        when (this.kind) {
            0 -> function.invoke(t)
            1 -> function.invoke(t)
            2 -> function.invoke(t)
            3 -> function.invoke(t)
            4 -> function.invoke(t)
            5 -> {
                // Reading the static field makes sure the fragment class is initialised first.
                DashboardFragment.DEFAULT_FLAG
                function.invoke(t)
            }
            6 -> function.invoke(t)
            7 -> {
                MultiSimFragment.INITIAL
                function.invoke(t)
            }
            8 -> {
                // Companion is itself a static field of the fragment class, so reading it triggers
                // the same class initialisation as the flag read in kind 5.
                ManualDiagnosisFragment.Companion
                function.invoke(t)
            }
            9 -> function.invoke(t)
            10 -> {
                SpeedTestFragment.Companion
                function.invoke(t)
            }
            11 -> function.invoke(t)
            12 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

    /**
     * function must produce a Boolean here, or the cast throws ClassCastException.
     */
    override fun test(t: T): Boolean {
        when (this.kind) {
            0 -> return function.invoke(t) as Boolean
            else -> return function.invoke(t) as Boolean
        }
    }
}
