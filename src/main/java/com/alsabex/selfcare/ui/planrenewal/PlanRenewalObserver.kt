/*
 * Acts as a single LiveData Observer whose kind decides what onChanged does with target and the
 * received value. The branches cover plan renewal navigation, a network speed test label, rebuy
 * card details, PIN unlock and three Stripe SDK screens. Each branch casts target and value to
 * fixed types, so a caller must pair each kind with the matching target and LiveData payload, or
 * onChanged throws ClassCastException. Two of the Stripe branches reach private or protected SDK
 * members through Java reflection. The file-level suppression lets the code refer to members
 * Kotlin would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.ui.planrenewal

import android.os.Bundle
import androidx.lifecycle.Observer
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyOrderDetailsFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinUnlockCardFragment
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.ShippingMethod
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.PaymentSheetLoadingFragment
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.model.FragmentConfig
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.view.AddPaymentMethodActivity
import com.stripe.android.view.PaymentFlowActivity
import com.stripe.android.view.StripeActivity
import kotlin.Pair
import kotlin.Result

public class PlanRenewalObserver : Observer<Any?> {
    /**
     * 0 is plan renewal navigation, 1 the speed test period, 2 rebuy card details, 3 PIN unlock, 4
     * the payment sheet and 5 adding a payment method; any other value is the payment flow
     * shipping branch.
     */
    private val kind : Int
    private val target: Any

    constructor(
        kind : Int,
        target: Any
    ) {
        this.kind = kind
        this.target = target
    }
    override fun onChanged(value: Any?) {
        when(kind) {
            0 -> {
                val thiz = target as PlanRenewalFragment
                // Unchecked cast: first is the id passed to createFragment, and second is its
                // optional arguments.
                value as Pair<Int, Bundle?>
                // screen 40002 reports its result back to this fragment
                if (value.first == 40002) {
                    // For this id the bundle is dropped and null is passed, and the new fragment
                    // gets this fragment as its target with request code 1000001. A null host
                    // listener or a null fragment skips both steps.
                    val fragment = thiz.hostListener?.createFragment(value.first, null, false)
                    if (fragment != null) {
                        fragment.setTargetFragment(thiz, 1000001)
                    }
                } else {
                    // Other ids open with their bundle and no target fragment.
                    thiz.hostListener?.createFragment(value.first, value.second, false)
                }
            }
            1 -> {
                val thiz = target as NetworkDiagnosisFragment
                // The value must be a non-null String, or the cast fails.
                thiz.speedTestViewBinding.periodText.text = value as String
            }
            2 -> {
                val thiz = target as RebuyOrderDetailsFragment
                value as SpherePassportRebuyViewModel.CardDetails
                val pmvItem = thiz.paymentMethodView
                // The card details' key picks the icon, and cardNo fills the number.
                pmvItem.setIcon(value.key)
                pmvItem.setNumber(value.cardNo)
            }
            3 -> {
                val thiz = target as SpherePinUnlockCardFragment
                // A null card opens nothing. Any non-null card opens id 12012 with an empty bundle
                // and sets request code 100.
                value as Card?
                if(value != null) {
                    val openBrowser = thiz.navigator?.createFragment(12012, Bundle(), false)
                    if(openBrowser != null) {
                        openBrowser.setTargetFragment(thiz, 100)
                    }
                }
            }
            4 -> {
                val thiz = target as PaymentSheetActivity
                // A fragment config arriving while the loading screen shows moves the sheet on:
                // with no saved payment methods to the add-card sheet, else to the saved list.
                ((value as BaseSheetViewModel.Event<*>).getContentIfNotHandled() as FragmentConfig?)?.let { config ->
                    if (thiz.supportFragmentManager.fragments.firstOrNull() is PaymentSheetLoadingFragment) {
                        val target = if (thiz.viewModel.paymentMethods.value.isNullOrEmpty()) {
                            // The selection is cleared only on the add-card path.
                            thiz.viewModel.updateSelection(null)
                            PaymentSheetViewModel.TransitionTarget.AddPaymentMethodSheet(config)
                        } else {
                            PaymentSheetViewModel.TransitionTarget.SelectSavedPaymentMethod(config)
                        }
                        thiz.viewModel.transitionTo(target)
                    }
                }
            }
            5 -> {
                val thiz = target as AddPaymentMethodActivity
                // The attach flag and both finishing methods are private members of the SDK's activity.
                val type = AddPaymentMethodActivity::class.java
                (value as Result<*>).fold(
                    {
                        // On success, the private getter decides the outcome: true attaches the
                        // payment method to the customer, and false finishes with it directly. If
                        // a method name is missing from the SDK class, getDeclaredMethod throws
                        // NoSuchMethodException.
                        val attach = type.getDeclaredMethod("getShouldAttachToCustomer").apply { isAccessible = true }.invoke(thiz) as Boolean
                        type.getDeclaredMethod(if (attach) "attachPaymentMethodToCustomer" else "finishWithPaymentMethod", PaymentMethod::class.java)
                            .apply { isAccessible = true }.invoke(thiz, it as PaymentMethod)
                    },
                    {
                        // The progress bar setter and showError are protected members of the SDK's base activity.
                        StripeActivity::class.java.getDeclaredMethod("setProgressBarVisible", Boolean::class.javaPrimitiveType)
                            .apply { isAccessible = true }.invoke(thiz, false)
                        // On failure, the progress bar is hidden first and then the error is
                        // shown; a throwable with no message shows an empty string.
                        StripeActivity::class.java.getDeclaredMethod("showError", String::class.java)
                            .apply { isAccessible = true }.invoke(thiz, it.message ?: "")
                    }
                )
            }
            else -> {
                // Success must carry a List of ShippingMethod, which goes to
                // onShippingInfoValidated; failure passes the throwable to onShippingInfoError.
                val thiz = target as PaymentFlowActivity
                // Both shipping callbacks are private members of the SDK's activity.
                val type = PaymentFlowActivity::class.java
                (value as Result<*>).fold(
                    {
                        type.getDeclaredMethod("onShippingInfoValidated", List::class.java)
                            .apply { isAccessible = true }.invoke(thiz, it as List<ShippingMethod>)
                    },
                    {
                        type.getDeclaredMethod("onShippingInfoError", Throwable::class.java)
                            .apply { isAccessible = true }.invoke(thiz, it)
                    }
                )
            }
        }
    }
}
