/*
 * Handles LiveData updates for five different fragments, choosing the branch by kind and casting
 * both the fragment and the new value to that branch's types. Kind 0 passes a page load time to
 * IntlBillFragment's carrier billing, and kind 1 swaps InsuranceBuyFragment's child container
 * between order details, confirmation and rebuy status screens. Kind 2 restarts
 * NetworkDiagnosisFragment's animation for a plan state, and kind 3 fills
 * MarketingSettingsFragment's list and button labels. Any other kind renders
 * SpherePassportFragment's passport header, sub text and primary button. A kind paired with the
 * wrong fragment or value type fails with ClassCastException at the first cast.
 */
package com.alsabex.selfcare.ui.bills

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.MoviesClickDispatcher
import com.alsabex.selfcare.discover.movies.MoviesDialogClickDispatcher
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.applyStyleSpans
import com.alsabex.selfcare.v2.insurance.view.InsuranceBuyFragment
import com.alsabex.selfcare.v2.insurance.view.OrderConfirmFragment
import com.alsabex.selfcare.v2.insurance.view.OrderDetailsFragment
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceBuyViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.view.ErrorAnimationListener
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.PlanStateAnimationListener
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsAdapter
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyStatusFragment
import app.ui.clicks.ActionClickListener
import settings.BillingResult

// Shared observer; kind selects which fragment's LiveData is being handled
class FragmentLiveDataObserver(
    val fragment: BaseFragment,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fr = fragment as IntlBillFragment
                // A null load time is ignored.
                val newValue = value as Long?
                if (newValue != null) {
                    fr.carrierBilling.onPageLoadTime(newValue)
                }
            }
            1 -> {
                val fr = fragment as InsuranceBuyFragment
                // A null event matches none of the is checks and falls to the empty else branch.
                when (val event = value as InsuranceBuyViewModel.Event?) {
                    is InsuranceBuyViewModel.Event.PreHook -> {
                        val f = OrderDetailsFragment()
                        // The details screen gets the parent fragment's own arguments, so it reads
                        // the same inputs.
                        f.arguments = fr.arguments
                        fr.childFragmentManager.commit {
                            replace(R.id.container, f, "OrderDetailsFragment")
                        }
                    }
                    is InsuranceBuyViewModel.Event.OrderResult -> {
                        val orderSuccess = event.success
                        // On success the confirmation screen gets the parent's arguments; on
                        // failure the rebuy status screen gets a bundle holding only false under
                        // its status key.
                        val f: BaseFragment = if (orderSuccess) {
                            OrderConfirmFragment().apply {
                                arguments = fr.arguments
                            }
                        } else RebuyStatusFragment().apply {
                            arguments = bundleOf("x-status" to orderSuccess)
                        }
                        // replace drops whatever is in the container, and the new fragment is
                        // tagged with its own fragmentTag.
                        fr.childFragmentManager.commit { replace(R.id.container, f, f.fragmentTag) }
                    }
                    is InsuranceBuyViewModel.Event.Empty -> fr.onEmptyEvent()
                    else -> {}
                }
            }
            2 -> {
                val fr = fragment as NetworkDiagnosisFragment
                // This cast is non-null, so a null plan state throws here.
                val planState = value as ReportNetworkIssuesViewModel.PlanState
                with(fr.planSubscriptionViewBinding) {
                    // Old listeners are removed first, so the previous state's listener does not
                    // also fire for the new animation.
                    animationView.removeAllAnimatorListeners()
                    // Only Unknown plays the loading animation with PlanStateAnimationListener;
                    // every other state plays the success animation with ErrorAnimationListener.
                    if (planState == ReportNetworkIssuesViewModel.PlanState.Unknown) {
                        animationView.setAnimation(R.raw.network_diagnosis_loading)
                        animationView.addAnimatorListener(PlanStateAnimationListener(fr, animationView))
                    } else {
                        animationView.setAnimation(R.raw.network_diagnosis_success)
                        animationView.addAnimatorListener(ErrorAnimationListener(fr))
                    }
                    animationView.playAnimation()
                    return
                }
            }
            3 -> {
                val fr = fragment as MarketingSettingsFragment
                val billingResult = value as BillingResult
                // When the settings list is null no adapter is set, but the button and footer
                // labels below are still applied when those views exist.
                fr.settingsList?.apply {
                    // Each update builds a new adapter and layout manager rather than refreshing
                    // the existing ones.
                    adapter = MarketingSettingsAdapter(billingResult.items, fr.viewModel)
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                }
                fr.buttonText?.text = billingResult.labels.actionLabel
                // A tap on the button goes to ActionClickListener with code 6 and this fragment.
                fr.buttonText?.setOnClickListener(ActionClickListener(6, fr))
                fr.buttonFooter?.text = billingResult.labels.footerLabel
            }
            else -> {
                val fr = fragment as SpherePassportFragment
                val uiState = value as SpherePassportViewModel.UiState?
                if (uiState is SpherePassportViewModel.UiState.PassportLoaded) {
                    val passport = uiState.passport
                    with(passport) {
                        // UNKNOWN returns before the passport is stored, so fr.passport keeps its
                        // earlier value and nothing on screen changes.
                        if (status == Passport.Status.UNKNOWN) return
                        fr.passport = this

                        // The components are copied into a new ArrayList and the whole list is
                        // redrawn, because the adapter is not told which items changed.
                        fr.adapter.components = ArrayList(components)
                        fr.adapter.notifyDataSetChanged()
                        // Hidden only when an alert message is present but empty
                        fr.tvMetaString.isGone = metadata?.alertMessage?.isEmpty() == true
                        // With no metadata or a null alert, the view stays visible and shows no
                        // text.
                        fr.tvMetaString.text = metadata?.alertMessage
                        // Statuses not listed below update only the components and alert text, and
                        // leave the header, sub text and button as they were.
                        when (status) {
                            Passport.Status.ACTIVE -> {
                                val daysStr = fr.resources.getQuantityString(
                                    R.plurals.sph_passport_days_left,
                                    daysUntilActiveExpiry, daysUntilActiveExpiry
                                )
                                val daysSpannable = SpannableStringBuilder(daysStr)
                                    .apply {
                                        setSpan(
                                            StyleSpan(Typeface.BOLD), 0, daysStr.length,
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                        // These ranges expect the count at the very start of the
                                        // text: for "12 days left", bold covers 0..12 and 20dp
                                        // covers 2..12, starting right after the digits.
                                        setSpan(
                                            AbsoluteSizeSpan(20, true),
                                            daysUntilActiveExpiry.toString().length, daysStr.length,
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                        )

                                        // The digits plus one more character get 48dp, so for "12
                                        // days left" this covers 0..3. INCLUSIVE_INCLUSIVE makes
                                        // the span grow over text inserted at either edge.
                                        setSpan(
                                            AbsoluteSizeSpan(48, true),
                                            0, daysUntilActiveExpiry.toString().length + 1,
                                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                        )
                                    }
                                    .also {
                                        with(fr.tvPassportHead) {
                                            text = it
                                        }
                                    }

                                // An active passport hides the primary button and shows the expiry
                                // date in the sub text.
                                with(fr.btnPassportPrimary) {
                                    this.isGone = true
                                }
                                fr.tvPassportSub.apply {
                                    text = fr.getString(R.string.sph_passport_expires_in, formattedActiveExpiryDate)
                                    isVisible = true
                                }
                                // In this code, pending details are opened only when the passport
                                // is ACTIVE and pendingOpen is set.
                                if (fr.pendingOpen) {
                                    fr.openPassportDetails()
                                }
                            }
                            Passport.Status.ACTIVATING, Passport.Status.INACTIVE -> {
                                val daysStr = fr.resources.getQuantityString(
                                    R.plurals.sph_passport_activation_days_left,
                                    daysUntilInactiveExpiry, daysUntilInactiveExpiry
                                )
                                // Here the count is searched for in the text instead of assumed at
                                // the start. If it is absent, indexOf returns -1 and setSpan
                                // throws on the negative start.
                                val daysStartIndex = daysStr.indexOf(
                                    daysUntilInactiveExpiry.toString(),
                                    0,
                                    false
                                )
                                val daysSpannable = SpannableStringBuilder(daysStr)
                                    .apply {
                                        // For a text like "Activate within 3 days", the count is
                                        // found at index 16 and only the range 16..17 is made
                                        // bold.
                                        setSpan(
                                            StyleSpan(Typeface.BOLD), daysStartIndex,
                                            daysStartIndex + daysUntilInactiveExpiry.toString().length,
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                fr.tvPassportHead.text = daysSpannable

                                with(fr.btnPassportPrimary) {
                                    isGone = false
                                    // The button is shown in both states but is disabled while
                                    // ACTIVATING, so a tap can reach MoviesClickDispatcher with
                                    // code 11 only when the status is INACTIVE.
                                    text = if (status == Passport.Status.ACTIVATING) fr.getString(R.string.btn_sph_passport_activating)
                                    else fr.getString(R.string.btn_sph_passport_activate_now)
                                    isEnabled = status != Passport.Status.ACTIVATING
                                    setOnClickListener(MoviesClickDispatcher(11, fr))
                                }
                                fr.tvPassportSub.isGone = true
                            }
                            Passport.Status.PENDING -> {
                                fr.tvPassportHead.apply {
                                    text = fr.getString(
                                        R.string.sph_passport_start_in,
                                        formattedActivationStartDate
                                    )
                                    // The text is set first, so these spans are applied to the
                                    // string that already holds the formatted start date.
                                    applyStyleSpans(
                                        Pair(formattedActivationStartDate, Typeface.BOLD)
                                    )
                                }.apply { isGone = false }
                                fr.tvPassportSub.isGone = true
                                // A pending passport shows only the header, with both the sub text
                                // and the button hidden.
                                fr.btnPassportPrimary.isGone = true
                            }
                            Passport.Status.EXPIRED, Passport.Status.TERMINATED -> {
                                fr.tvPassportHead.apply {
                                    text = fr.getString(R.string.lbl_sph_passport_travelling_soon)
                                }
                                with(fr.btnPassportPrimary) {
                                    // The button is enabled again here because an earlier
                                    // ACTIVATING render may have left it disabled.
                                    isEnabled = true
                                    isVisible = true
                                    text = fr.getString(R.string.btn_sph_passport_buy)
                                    // A tap on the buy button goes to MoviesDialogClickDispatcher
                                    // with code 10 and this fragment.
                                    setOnClickListener(MoviesDialogClickDispatcher(10, fr))
                                }
                                fr.tvPassportSub.isGone = true
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
