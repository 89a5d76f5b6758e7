/*
 * Lets one untyped function act as both an RxJava Consumer and Function, with kind chosen once at
 * construction and shared by both paths. accept and apply each pass their argument straight to
 * handler; accept drops the result while apply returns it. Before delegating, accept reads a
 * static member of a screen or dialog class for eleven kind values, and apply does so only for
 * kind 4. All real work happens in the lambda, so changing behaviour means changing the handler
 * passed in rather than this class.
 */
package com.alsabex.selfcare.core.repository

import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import com.alsabex.selfcare.noncircles.ui.fragment.NCLOnBoardingFragmentName
import com.alsabex.selfcare.noncircles.ui.onboarding.NCLOnBoardingUserInterestsFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapDialogFragment
import com.alsabex.selfcare.ui.fragment.CirclesZeroUpgradeFragment
import com.alsabex.selfcare.v2.changeplan.view.PlanDetailsFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnDeviceVoucherInfoFragment
import com.alsabex.selfcare.v2.faq.view.CategoriesFragment
import com.alsabex.selfcare.v2.multisim.view.AddMultiSimFragment
import com.alsabex.selfcare.v2.quiltV2.view.BaseQuiltFragment
import com.alsabex.selfcare.v2.settings.view.RoamingUpdateFragment

// Wraps a function as a consumer or mapper; kind selects the call site.
// The bare static field reads only touch the owning class before the call.
class OnboardingCallbackAdapter(@JvmField val handler: (Any?) -> Any?, @JvmField val kind: Int) : Consumer<Any?>,
        Function<Any?, Any?> {

    /**
     * The handler's result is ignored, and any exception it throws reaches the RxJava caller
     * unchanged.
     */
    override fun accept(t: Any?) {
        // Kind values without a branch, such as 0 or 4, fall to else and skip the static read;
        // kind 18, for example, reads AddMultiSimFragment.NO_SIM_COUNT and then calls handler with
        // t.
        when (kind) {
            1 -> {
                NCLOnBoardingFragmentName.DEFAULT_POSITION
                handler(t)
            }
            2 -> {
                NCLOnBoardingUserInterestsFragment.DEFAULT_VALUE
                handler(t)
            }
            3 -> {
                SelectEventSeatFragment.DEFAULT_INDEX
                handler(t)
            }
            7 -> {
                CreditCapDialogFragment.STYLE_DEFAULT
                handler(t)
            }
            8 -> {
                CirclesZeroUpgradeFragment.DEFAULT_VALUE
                handler(t)
            }
            10 -> {
                PlanDetailsFragment.DEFAULT_INDEX
                handler(t)
            }
            11 -> {
                EarnBurnDeviceVoucherInfoFragment.INITIAL_VALUE
                handler(t)
            }
            14 -> {
                CategoriesFragment.NO_ID
                handler(t)
            }
            18 -> {
                AddMultiSimFragment.NO_SIM_COUNT
                handler(t)
            }
            20 -> {
                BaseQuiltFragment.DEFAULT_VALUE
                handler(t)
            }
            22 -> {
                RoamingUpdateFragment.DEFAULT_INDEX
                handler(t)
            }
            else -> handler(t)
        }
    }

    /**
     * The same kind field drives this mapping path, and the value handler returns, null included,
     * is the result.
     */
    override fun apply(t: Any): Any? {
        return when (kind) {
            0 -> handler(t)
            1 -> handler(t)
            2 -> handler(t)
            3 -> handler(t)
            // Only kind 4 reads a static member here, the same RoamingUpdateFragment.DEFAULT_INDEX
            // that accept uses for kind 22; kinds 0 to 3, 5 and else delegate directly.
            4 -> {
                RoamingUpdateFragment.DEFAULT_INDEX
                handler(t)
            }
            5 -> handler(t)
            else -> handler(t)
        }
    }
}
