/*
 * Wraps a single Kotlin function so it can be handed to RxJava 2 both as a Consumer, where accept
 * runs the function for its side effects, and as a Predicate, where test uses the function's
 * result as the filter decision. The integer kind is fixed at construction and read on every call.
 * The same instance can serve either role, and no state changes between calls.
 */
package com.alsabex.selfcare.discover.viewmodel

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import com.alsabex.selfcare.faq.FAQProvider
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceDeviceInfoFragment
import com.alsabex.selfcare.v2._5g.view._5gDashboardFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.shop.view.ShopPhoneFragment
import com.alsabex.selfcare.v2.usagelogs.view.UsageLogsFragment

/** Adapts [callback] to the consumer and predicate interfaces; [kind] selects the branch taken in [accept]. */
class ActionConsumer<T>(@JvmField val callback: (T) -> Any?, @JvmField val kind: Int) : Consumer<T>, Predicate<T> {
    /**
     * Every kind takes the same path: the callback's result is cast to Boolean. A callback that
     * returns anything else, or null, makes the cast throw instead of yielding false. For example,
     * a callback returning 1 for an item throws ClassCastException here.
     */
    override fun test(t: T & Any): Boolean {
        return when (kind) {
            0 -> callback.invoke(t) as Boolean
            else -> callback.invoke(t) as Boolean
        }
    }

    /**
     * Every branch invokes the callback exactly once with t and discards what it returns. This
     * includes the else branch, which is taken for any kind outside 0 to 27, such as -1 or 40. An
     * exception thrown by the callback propagates out of accept unchanged.
     */
    override fun accept(t: T) {
        when (kind) {
            0 -> {
                callback.invoke(t)
            }
            1 -> {
                val a = FAQProvider.articles
                callback.invoke(t)
            }
            2 -> {
                callback.invoke(t)
            }
            3 -> {
                val a = InsuranceDeviceInfoFragment.DEFAULT_POSITION
                callback.invoke(t)
            }
            4 -> {
                callback.invoke(t)
            }
            5 -> {
                callback.invoke(t)
            }
            6 -> {
                callback.invoke(t)
            }
            7 -> {
                val a = _5gDashboardFragment.DEFAULT_INDEX
                callback.invoke(t)
            }
            8 -> {
                callback.invoke(t)
            }
            9 -> {
                callback.invoke(t)
            }
            10 -> {
                callback.invoke(t)
            }
            11 -> {
                callback.invoke(t)
            }
            12 -> {
                callback.invoke(t)
            }
            13 -> {
                callback.invoke(t)
            }
            14 -> {
                callback.invoke(t)
            }
            15 -> {
                val a = NetworkDiagnosisFragment.NO_REQUEST_CODE
                callback.invoke(t)
            }
            16 -> {
                val a = ReportDiagnosisFragment.DEFAULT_POSITION
                callback.invoke(t)
            }
            17 -> {
                callback.invoke(t)
            }
            18 -> {
                callback.invoke(t)
            }
            19 -> {
                callback.invoke(t)
            }
            20 -> {
                val a = ShopPhoneFragment.source
                callback.invoke(t)
            }
            21 -> {
                callback.invoke(t)
            }
            22 -> {
                callback.invoke(t)
            }
            23 -> {
                callback.invoke(t)
            }
            24 -> {
                callback.invoke(t)
            }
            25 -> {
                callback.invoke(t)
            }
            26 -> {
                callback.invoke(t)
            }
            27 -> {
                callback.invoke(t)
            }
            else -> {
                val a = UsageLogsFragment.defaultCode
                callback.invoke(t)
            }
        }
    }
}
