/*
 * Adapts a plain Kotlin callback into an RxJava Consumer so it can be used where a Consumer is
 * expected. Each instance is fixed to one case index when it is built, and accept passes every
 * value on to the wrapped callback unchanged.
 */
package com.alsabex.selfcare.faq.viewmodel

import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventDiscoverFragment
import com.alsabex.selfcare.v2.earnburn.view.ShopCOJDetailsPageFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.nps.view.fragment.NpsLithoFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.vouchers.view.VoucherDetailFragment
import io.reactivex.functions.Consumer

/**
 * caseIndex only chooses a branch in accept. It changes neither what is passed to callback nor
 * whether callback is called.
 */
class IndexedConsumer(
    private val callback: (Any?) -> Unit,
    private val caseIndex: Int
) : Consumer<Any?>
{

    override fun accept(value: Any?) {
        // Every branch ends by calling callback exactly once with the same value, and so does else
        // for indexes outside 0 to 18, such as -1 or 42. A caseIndex of 5 and one of 99 therefore
        // behave the same for the caller. A null value is passed on as null, since the Consumer
        // type is Any?.
        when (caseIndex) {
            0 -> {
                callback(value)
            }
            1 -> {
                NCLEventDiscoverFragment.defaultIndex
                callback(value)
            }
            2 -> {
                callback(value)
            }
            3 -> {
                callback(value)
            }
            4 -> {
                callback(value)
            }
            5 -> {
                callback(value)
            }
            6 -> {
                callback(value)
            }
            7 -> {
                ShopCOJDetailsPageFragment.DEFAULT_POSITION
                callback(value)
            }
            8 -> {
                callback(value)
            }
            9 -> {
                MainActivity.DEFAULT_ID
                callback(value)
            }
            10 -> {
                NpsLithoFragment.DEFAULT_VALUE
                callback(value)
            }
            11 -> {
                callback(value)
            }
            12 -> {
                callback(value)
            }
            13 -> {
                SpeedTestFragment.DEFAULT_STATE
                callback(value)
            }
            14 -> {
                callback(value)
            }
            15 -> {
                callback(value)
            }
            16 -> {
                callback(value)
            }
            17 -> {
                callback(value)
            }
            18 -> {
                VoucherDetailFragment.NO_FLAGS
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }
}
