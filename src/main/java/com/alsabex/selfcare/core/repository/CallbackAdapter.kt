/*
 * Adapts one Kotlin function to RxJava's Consumer, Function and Predicate, so a single object can
 * be passed wherever any of the three is wanted. Each method hands t to function. kind only picks
 * a when branch, and every shown branch ends in that same call. In accept, kinds 6, 9 and 10 first
 * read a static member of a fragment class.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.v2.faq.view.ContactUsFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.settings.view.RoamingUpdateFragment
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer

class CallbackAdapter<T : Any, R>(
    val function: Function1<T, R>,
    val kind: Int
) : Consumer<T>, Function<T, R>, Predicate<T> {

    /**
     * R has no bound here, so with a nullable R, a null from function is returned as is.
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
            else -> return function.invoke(t)
        }
    }

    /**
     * The function's result is discarded, so any R works when this is used as a Consumer.
     */
    override fun accept(t: T) {
        when (this.kind) {
            0 -> function.invoke(t)
            1 -> function.invoke(t)
            2 -> function.invoke(t)
            3 -> function.invoke(t)
            4 -> function.invoke(t)
            5 -> function.invoke(t)
            6 -> {
                // Reading the static field makes sure the fragment class is initialised first.
                ContactUsFragment.DEFAULT_ZERO
                function.invoke(t)
            }
            7 -> function.invoke(t)
            8 -> function.invoke(t)
            9 -> {
                ManualDiagnosisFragment.DEFAULT_VALUE
                function.invoke(t)
            }
            10 -> {
                RoamingUpdateFragment.DEFAULT_INDEX
                function.invoke(t)
            }
            11 -> function.invoke(t)
            12 -> function.invoke(t)
            13 -> function.invoke(t)
            14 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

    /**
     * Precondition: function must return a Boolean for this use; any other result, null included,
     * makes the cast throw ClassCastException.
     */
    override fun test(t: T): Boolean {
        when (this.kind) {
            0 -> return function.invoke(t) as Boolean
            1 -> return function.invoke(t) as Boolean
            2 -> return function.invoke(t) as Boolean
            else -> return function.invoke(t) as Boolean
        }
    }
}
