/*
 * Routes LiveData emissions to one of several screens, chosen by the caseId given at construction.
 * The caseId fixes both the type of target and the type of each emitted value, and a mismatch
 * fails with an exception at the cast. Cases 0 to 4 update fragment views directly, while every
 * other caseId, negative ones included, treats the target as the add-payment-method activity and
 * the value as a Result. The observer holds no state of its own; everything it changes lives on
 * the target, so the target's views and adapters must exist before the first emission.
 */
package com.alsabex.selfcare.discover.movies

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapDialogFragment
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalFragment
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel
import com.alsabex.selfcare.util.SpacingItemDecoration
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyOrderDetailsFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyViewModel
import com.stripe.android.model.PaymentMethod
import com.stripe.android.view.AddPaymentMethodActivity
import com.stripe.android.view.AddPaymentMethodActivityStarter
import logging.Logger
import java.net.UnknownHostException

/**
 * One instance serves one screen, because caseId and target cannot change after construction.
 */
class CircleScreenObserver(val caseId: Int, val target: Any) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: Any?) {
        // Each branch casts t without a check, so a null emission throws in every branch.
        when(caseId){
            0 -> {
                val fragment: MoviesOnboardingFragment = target as MoviesOnboardingFragment
                val it: Throwable = t as Throwable
                // A missing host only shows the refresh control and leaves the title and body
                // texts as they were; any other error sets the generic texts and hides refresh.
                if (it !is UnknownHostException) {
                    fragment.errorTextView.setText(fragment.resources.getString(R.string.data_loading_error_message_title))
                    fragment.errorTextViewBody.setText(fragment.resources.getString(R.string.data_loading_error_message_body))
                    fragment.fragment_base_layout_refresh.visibility = View.GONE
                } else {
                    fragment.fragment_base_layout_refresh.visibility = View.VISIBLE
                }
                // The ERROR state and the log entry happen for every error, whichever path ran
                // above.
                fragment.showState(ScreenState.ERROR)
                Logger.errorLog(it)
            }
            1 -> {
                val fragment: CreditCapDialogFragment = target as CreditCapDialogFragment
                val it: Boolean = t as Boolean
                // True shows the progress bar and hides the content, and false does the opposite;
                // if the dialog has no view yet, neither lookup changes anything.
                fragment.view?.findViewById<ProgressBar>(R.id.dialog_progress)?.setVisibility(if (it) View.VISIBLE else View.GONE)
                fragment.view?.findViewById<ConstraintLayout>(R.id.dialog_content_container)?.setVisibility(if (!it) View.VISIBLE else View.GONE)
            }
            2 -> {
                val fragment: PlanRenewalFragment = target as PlanRenewalFragment
                val it: PlanRenewalViewModel.PlanRenewalEvent = t as PlanRenewalViewModel.PlanRenewalEvent
                // The refresh indicator is stopped for every event, even ones this branch does not
                // handle.
                fragment.swipeContainer.isRefreshing = false
                when (it) {
                    is PlanRenewalViewModel.PlanRenewalEvent.NavigateEvent -> {
                        // Only NavigateEvent is forwarded, and it is dropped when the fragment has
                        // no hostCallback.
                        fragment.hostCallback?.onAction(it.action, it.bundle)
                    }
                }
            }
            3 -> {
                val fragment: ReportDiagnosisFragment = target as ReportDiagnosisFragment
                val it: String = t as String
                fragment.speedTestViewBinding.subtitleText.setText(it)
            }
            4 -> {
                val fragment: RebuyOrderDetailsFragment = target as RebuyOrderDetailsFragment
                val it: SpherePassportRebuyViewModel.ViewState = t as SpherePassportRebuyViewModel.ViewState

                // Any other ViewState is ignored here.
                if (it is SpherePassportRebuyViewModel.ViewState.ProductLoaded) {

                    // Null features become an empty list, so the recycler shows no rows instead of
                    // failing.
                    fragment.introDelegate.items = it.productFeatures.features ?: emptyList()
                    fragment.introDelegate.notifyDataSetChanged()

                    // The adapter and layout manager are set again on each ProductLoaded,
                    // replacing any earlier ones.
                    fragment.featuresRecycler.adapter = fragment.introDelegate
                    fragment.featuresRecycler.layoutManager = LinearLayoutManager(fragment.requireContext())
                    // This guard stops repeated ProductLoaded states from stacking spacing
                    // decorations. Note that any decoration already present, of whatever kind,
                    // also prevents this one from being added.
                    if (fragment.featuresRecycler.itemDecorationCount == 0) {
                        fragment.featuresRecycler.addItemDecoration(SpacingItemDecoration(8.toFloat(), 4.toFloat(), 8.toFloat(), 4.toFloat()))
                    }
                }
            }
            else -> {
                val activity: AddPaymentMethodActivity = target as AddPaymentMethodActivity
                // Only the Result wrapper is checked here; the success value is cast to
                // PaymentMethod inside the fold.
                val result: Result<*> = t as Result<*>
                // A created payment method is returned as RESULT_OK extras and the screen closes;
                // a failure shows its message and the screen stays.
                result.fold(
                    { paymentMethod ->
                        activity.setResult(
                            Activity.RESULT_OK,
                            // The success result's constructor is internal to the library, so it is
                            // built by name.
                            Intent().putExtras(
                                AddPaymentMethodActivityStarter.Result.Success::class.java
                                    .getConstructor(PaymentMethod::class.java)
                                    .newInstance(paymentMethod as PaymentMethod)
                                    .toBundle()
                            )
                        )
                        activity.finish()
                    },
                    { error -> AlertDialog.Builder(activity).setMessage(error.message.orEmpty()).show() }
                )
            }
        }
    }
}
