/*
 * Adapts a plain function to an RxJava Consumer so it can receive stream values. Every index,
 * including those outside 0 to 20, ends by passing the received value, null included, straight to
 * action once; some branches first read a constant from another class into a local, which does not
 * change what action gets.
 */
package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceCoverageInfoScreen
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.OutstandingBillDialogFragment
import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog

/**
 * index only picks a branch; since every branch forwards the same value, two instances with the
 * same action behave alike whatever their index.
 */
class InvokingConsumer(val action: (Any?) -> Unit, val index: Int) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(value: Any?) {
        // Exceptions thrown by action are not caught here and leave accept to its caller.
        when (index) {
            0 -> {
                action.invoke(value)
            }
            1 -> {
                action.invoke(value)
            }
            2 -> {
                action.invoke(value)
            }
            3 -> {
                // The constant is read before forwarding; the value handed to action is unchanged.
                val i = InsuranceCoverageInfoScreen.DEFAULT_INDEX
                action.invoke(value)
            }
            4 -> {
                action.invoke(value)
            }
            5 -> {
                action.invoke(value)
            }
            6 -> {
                val i = OutstandingBillDialogFragment.DEFAULT_INDEX
                action.invoke(value)
            }
            7 -> {
                action.invoke(value)
            }
            8 -> {
                action.invoke(value)
            }
            9 -> {
                val p = DashboardFragment.DEFAULT_FLAG
                action.invoke(value)
            }
            10 -> {
                action.invoke(value)
            }
            11 -> {
                val i = SectionsFragment.DEFAULT_INDEX
                action.invoke(value)
            }
            12 -> {
                action.invoke(value)
            }
            13 -> {
                action.invoke(value)
            }
            14 -> {
                val d = LegacyDashboardActivity.defaultValue
                action.invoke(value)
            }
            15 -> {
                action.invoke(value)
            }
            16 -> {
                val c = NpsStartDialog.NO_CODE
                action.invoke(value)
            }
            17 -> {
                action.invoke(value)
            }
            18 -> {
                action.invoke(value)
            }
            19 -> {
                action.invoke(value)
            }
            20 -> {
                action.invoke(value)
            }
            else -> {
                // Negative indexes and ones above 20 reach this branch and are forwarded like the
                // rest.
                action.invoke(value)
            }
        }
    }
}
