/*
 * Serves as an RxJava consumer or mapper whose kind decides what delegate must be. For kinds 0 to
 * 24 in accept and 0 to 8 in apply, delegate is treated as a one-argument function and called with
 * the value. Other kinds expect a ResponseHolder in accept and a RetrofitDashboardApiManager in
 * apply. Because the two ranges differ, kinds 9 to 24 need a function delegate for accept but a
 * manager for apply. So such an instance works only in the role its delegate fits, and a mismatch
 * fails at a cast.
 */
package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import com.alsabex.selfcare.dashboard.telco.repo.network.RetrofitDashboardApiManager
import kotlin.jvm.functions.Function1
import holders.ResponseHolder

/** Shared Rx callback; [kind] selects which wrapped call this instance stands for. */
class SubscriberWrapper(
    @JvmField val kind: Int,
    @JvmField val delegate: Any
) : Consumer<Any?>, Function<Any?, Any?> {
    /**
     * Kind 25 or higher, or a negative kind, reaches the else branch, where delegate must be a
     * ResponseHolder.
     */
    override fun accept(value: Any?) {
        when (kind) {
            // The cast checks only that delegate is a Function1, not its argument or result types.
            0 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            1 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            2 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            3 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            4 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            5 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            6 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            7 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            8 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            9 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            10 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            11 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            12 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            13 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            14 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            15 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            16 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            17 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            18 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            19 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            20 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            21 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            22 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            23 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            24 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            else -> {
                // On error, drop the held response.
                val holder = delegate as ResponseHolder
                // value must be a Throwable; any other value makes this cast throw before the
                // response is cleared.
                val error = value as Throwable
                holder.response = null
            }
        }
    }

    /**
     * Kinds 0 to 8 call delegate as a function. Any other kind, such as 9, goes to mapResponses,
     * so delegate must then be a RetrofitDashboardApiManager and value an Array, or the casts
     * throw.
     */
    override fun apply(value: Any): Any? {
        return when (kind) {
            0 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            1 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            2 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            3 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            4 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            5 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            6 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            7 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            8 -> @Suppress("UNCHECKED_CAST") (delegate as Function1<Any?, Any?>)(value)
            else -> @Suppress("UNCHECKED_CAST") RetrofitDashboardApiManager.mapResponses(
                delegate as RetrofitDashboardApiManager,
                value as Array<Any?>
            )
        }
    }
}
