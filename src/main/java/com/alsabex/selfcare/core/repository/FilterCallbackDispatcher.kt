/*
 * Adapts one Kotlin function to RxJava's Consumer, Function and Predicate interfaces, so the same
 * instance can act as consumer, mapper or filter. In accept and test, kind changes nothing. In
 * apply, it only picks the class the handler's result is cast to.
 */
package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import app.referral2.PopupRequest
import app.settings.items.SettingItem
import app.voucher.VoucherDetailDto
import io.reactivex.ObservableSource

class FilterCallbackDispatcher(val handler: Function1<Any, Any>, val kind: Int) :
    Consumer<Any>,
    Function<Any, Any>, Predicate<Any> {

    /**
     * Every branch, else included, calls the handler and drops its result.
     */
    override fun accept(t: Any) {
        when (kind) {
            0 -> handler.invoke(t)
            1 -> handler.invoke(t)
            2 -> handler.invoke(t)
            3 -> handler.invoke(t)
            4 -> handler.invoke(t)
            5 -> handler.invoke(t)
            6 -> handler.invoke(t)
            7 -> handler.invoke(t)
            8 -> handler.invoke(t)
            9 -> handler.invoke(t)
            10 -> handler.invoke(t)
            11 -> handler.invoke(t)
            12 -> handler.invoke(t)
            13 -> handler.invoke(t)
            14 -> handler.invoke(t)
            15 -> handler.invoke(t)
            16 -> handler.invoke(t)
            17 -> handler.invoke(t)
            18 -> handler.invoke(t)
            19 -> handler.invoke(t)
            20 -> handler.invoke(t)
            21 -> handler.invoke(t)
            22 -> handler.invoke(t)
            23 -> handler.invoke(t)
            24 -> handler.invoke(t)
            25 -> handler.invoke(t)
            26 -> handler.invoke(t)
            27 -> handler.invoke(t)
            28 -> handler.invoke(t)
            else -> handler.invoke(t)
        }
    }

    /**
     * The cast checks the result's class at run time. Kind 3 with a handler returning a String
     * throws ClassCastException, and any kind outside 0 to 5 expects a VoucherDetailDto.
     */
    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> handler.invoke(t) as List<*>
            1 -> handler.invoke(t) as PopupRequest
            2 -> handler.invoke(t) as List<*>
            3 -> handler.invoke(t) as Boolean
            4 -> handler.invoke(t) as SettingItem
            5 -> handler.invoke(t) as ObservableSource<*>
            else -> handler.invoke(t) as VoucherDetailDto
        }
    }

    /**
     * The result must be a non-null Boolean; anything else fails the cast and the exception
     * reaches the caller.
     */
    override fun test(t: Any): Boolean {
        return when (kind) {
            0 -> handler.invoke(t) as Boolean
            else -> handler.invoke(t) as Boolean
        }
    }
}
