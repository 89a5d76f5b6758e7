/*
 * Routes three unrelated callback interfaces to one stored target and casts the target to the type
 * each callback expects. Only activity results look at kind. The suppression allows calls to
 * members that the imported payment and messaging libraries keep internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentResultListener
import com.alsabex.selfcare.v2.survey.kycplus.KycPlusFragment
import com.stripe.android.payments.PaymentFlowResult
import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel
import com.stripe.android.paymentsheet.PaymentOptionResult
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController
import app.dashboard.views.HomeViews
import androidx.activity.result.ActivityResultCallback
import zendesk.messaging.android.internal.permissions.RuntimePermission

class DispatchingCallback(
    private val kind: Int,
    private val target: Any,
) :
    HomeViews.RetryCallback, FragmentResultListener, ActivityResultCallback<Any?> {
    /**
     * Assumes the target is a ProfileFragment; any other target throws ClassCastException here.
     */
    override fun onRetry() {
        val x = target as ProfileFragment

        x.refreshData(false)
        x.loadInsuranceData()
    }
    override fun onFragmentResult(
        requestKey: String,
        result: Bundle,
    ) {
        val x = target as KycPlusFragment
        // Scrolls by the negative of the current offsets, which ends at the origin: with scrollY
        // 480 the view moves by -480 to the top.
        x.nestedScrollView.smoothScrollBy(
            0 - x.nestedScrollView.scrollX,
            0 - x.nestedScrollView.scrollY,
        )
        x.avBgPow.playAnimation()
    }
    override fun onActivityResult(result: Any?) {
        // The kind selects which wrapped callback receives the result
        when (kind) {
            // Kinds 2 and 3 feed the payment flows; every other kind goes to the permission
            // handler.
            2 -> (target as PaymentLauncherViewModel).onPaymentFlowResult(result as PaymentFlowResult.Unvalidated)
            3 -> (target as DefaultFlowController).onPaymentOptionResult(result as PaymentOptionResult)
            else -> RuntimePermission.a(target as RuntimePermission, result as ActivityResult)
        }
    }
}
