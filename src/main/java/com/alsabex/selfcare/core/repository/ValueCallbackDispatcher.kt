/*
 * Exposes one Kotlin function as an RxJava Consumer, Function and Predicate, where kind only
 * selects the class that apply casts the handler's result to.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.api.model.account.DataScreenModel
import com.alsabex.selfcare.model.bills.BillsItem
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class ValueCallbackDispatcher(val handler: Function1<Any, Any>, val kind: Int) :
    Consumer<Any>,
    Function<Any, Any>, Predicate<Any> {

    /**
     * All branches call the handler and ignore its result, so accept behaves the same for any
     * kind.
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
            else -> handler.invoke(t)
        }
    }

    /**
     * Kind 0 expects a String, 1 a DataScreenModel and 2 a BillsItem, while every other kind,
     * negatives included, expects a List. A result of another class throws ClassCastException.
     */
    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> handler.invoke(t) as String
            1 -> handler.invoke(t) as DataScreenModel
            2 -> handler.invoke(t) as BillsItem
            else -> handler.invoke(t) as List<*>
        }
    }

    /**
     * Both branches use the same cast, so a non-Boolean or null result throws instead of returning
     * false.
     */
    override fun test(t: Any): Boolean {
        return when (kind) {
            0 -> handler.invoke(t) as Boolean
            else -> handler.invoke(t) as Boolean
        }
    }
}
