/*
 * Reacts to status values from observed LiveData on one of six screens; the case number chosen at
 * construction fixes the target's type and the value's expected type. Payment outcomes close the
 * booking flow or show an error, resend-bill codes and error flags become dialogs or toasts, and
 * list and connectivity states drive adapter updates and animations. Some cases defer work by
 * posting runnables with delays.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventBookConfirmationViewModel
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.ui.dialog.discount.DialogActionRunnable
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.v2.bonus.view.BonusFragmentV2
import com.alsabex.selfcare.v2.bonus.view.BonusViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.view.ActionAnimationListener
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.RefreshAnimationListener
import com.alsabex.selfcare.v2.reportnetworkissues.view.StatusAnimationListener
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.shop.view.ShopInsuranceFragment
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import navigation.FragmentNavigator
import app.util.AndroidUtils
import io.reactivex.Observable

/**
 * Shared observer; [caseId] picks which screen [target] is and how the value is applied.
 */
class StatusObserver(val caseId: Int, val target: Any): Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(it: Any?) {
        when(caseId) {
        0-> {
 (target as EventBookConfirmationFragment).apply {
        // The value must be a non-null PaymentStatus; statuses other than the three handled are
        // ignored.
        when(it as EventBookConfirmationViewModel.PaymentStatus) {
            EventBookConfirmationViewModel.PaymentStatus.SUCCESS -> {
                dialog?.dismiss()
                val orderId = viewModel.confirmation.value?.orderId
                // Payment tracking runs only when the confirmation carries an order id; the result
                // flag is true here and false on failure.
                orderId?.apply {
                    paymentService.trackPaymentResult(
                        promoCode,
                        this,
                        true
                    )
                }
                // Pops every entry above the back-stack entry with that name, keeping that entry
                // itself because the flags are 0, before the next screen is opened.
                activity?.supportFragmentManager?.popBackStack("SelectEventTimingsFragment", 0)
                (activity as? FragmentNavigator)?.apply {
                    // The next screen is created only when the activity implements
                    // FragmentNavigator.
                    val bundle = Bundle()
                    bundle.putString("eventImageUrl", eventName)
                    bundle.putString("eTicketUrl", viewModel.order?.eTicketUrl?.getOrNull(
                        0
                    ))
                    bundle.putParcelable("selected_timings", showTiming)
                    createFragment(16004, bundle, false)
                }
            }
            EventBookConfirmationViewModel.PaymentStatus.FAILURE -> {
                dialog?.dismiss()
                val orderId = viewModel.confirmation.value?.orderId
                orderId?.apply {
                    paymentService.trackPaymentResult(promoCode, this, false)
                }
                showPaymentErrorDialog()
            }
            EventBookConfirmationViewModel.PaymentStatus.PROCESSING -> {
                when {
                    // Once requestCode is above 5, for example 6, processing is treated as failed;
                    // otherwise dismissRunnable is posted to run after 5 seconds.
                    requestCode > 5 -> {
                        dialog?.dismiss()
                        showPaymentErrorDialog()
                    }
                    else -> {
                        handler.postDelayed(dismissRunnable, 5000)
                    }
                }
            }
            else -> {}
        }
    }
 }
        1-> {
 (target as IntlBillFragment).apply {
            // Null does nothing; code 0 shows the success message and any other code shows the
            // failure message, both under the same title.
            val code = it as Int?
            code?.let {
                if (code == 0) {
                    ErrorDialogs.createSimpleDialogFromResources(
                        requireActivity(),
                        R.string.resnd_bill_dialog_title,
                        R.string.resend_bill_success_message
                    ).show()
                } else {
                    ErrorDialogs.createSimpleDialogFromResources(
                        requireActivity(),
                        R.string.resnd_bill_dialog_title,
                        R.string.resend_bill_failed_message
                    ).show()
                }
            }
        } }
        2-> {
 (target as DiscountAddonDialogFragment).run {
            // Shows the status text in place of the button, then runs the popup action 300 ms
            // later on a Handler bound to the current thread's looper; a null popup model is
            // passed on as is.
            tvActionStatus.visibility = View.VISIBLE
            tvBtn.visibility = View.INVISIBLE
            val handler = Handler()
            handler.postDelayed(DialogActionRunnable(0, this, it as PopupModel?), 300)
        } }
        3-> {
 (target as BonusFragmentV2).apply {
            // Only ListLoaded states act; other states and null leave the list unchanged.
            when (val state = it as BonusViewModel.ViewState?) {
                is BonusViewModel.ViewState.ListLoaded -> {
                    // Emits the new items once through the diff transformer bound to bonusAdapter;
                    // the subscribe call is what starts the emission.
                    Observable.just(state.listItems).compose(DiffListTransformer(bonusAdapter)).subscribe()
                    bonusList.apply {
                        layoutAnimation = AnimationUtils.loadLayoutAnimation(
                            context,
                            R.anim.layout_animation_rise_up
                        )
                        // Runs the rise-up layout animation on the list's next layout pass.
                        scheduleLayoutAnimation()
                    }
                }
                else -> {}
            }
        } }
        4-> {
 (target as NetworkDiagnosisFragment).run {
            val connectionState = it as ReportNetworkIssuesViewModel.ConnectivityState
            internetConnViewBinding.apply {
                // Clears listeners left from the previous state first, so an earlier listener does
                // not react to the new animation.
                animationView.removeAllAnimatorListeners()
                // Checking also hides the start page and uses a listener that receives both the
                // fragment and the animation view.
                if (connectionState is ReportNetworkIssuesViewModel.ConnectivityState.Checking) {
                    startPageViewBinding.containerLayout.visibility = View.GONE
                    animationView.apply {
                        setAnimation(R.raw.network_diagnosis_loading)
                        addAnimatorListener(RefreshAnimationListener(this@run, this))
                    }
                } else if (connectionState is ReportNetworkIssuesViewModel.ConnectivityState.Connected) {
                    animationView.apply {
                        setAnimation(R.raw.network_diagnosis_success)
                        addAnimatorListener(StatusAnimationListener(this@run))
                    }
                } else if (connectionState is ReportNetworkIssuesViewModel.ConnectivityState.Disconnected) {
                    animationView.apply {
                        setAnimation(R.raw.network_diagnosis_error)
                        addAnimatorListener(ActionAnimationListener(this@run))
                    }
                }
                // Plays in every case; a state outside the three checked replays whatever
                // animation is already loaded, with no listener attached.
                animationView.playAnimation()
            }
        } }
        5-> {
 (target as ShopInsuranceFragment).run {
            // Null counts as false; a toast appears only for true and only while appContext is
            // non-null.
            if ((it as Boolean?) ?: false) {
                appContext?.let {
                    AndroidUtils.showToastResource(R.string.dialog_error_message_unknown, it)
                }
            }
        } }
    }
} }
