/*
 * Applies LiveData updates to one of eight targets chosen by caseIndex, casting the untyped target
 * and value to the types that case expects. The cases cover a load error, a full list refresh, a
 * pay-now confirmation dialog, a dialog total, a loading spinner, and the speed-test animation
 * with its location lookup. They also cover a roaming switch and, for any other index, returning a
 * payment result from an Activity. Both casts happen in onChanged, so a mismatched index, target
 * or value surfaces as a ClassCastException when the update is delivered.
 */
package com.alsabex.selfcare.discover.movies

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SoltaviaAllEventsFragment
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.OutstandingBillDialogFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.SpeedTestLocationListener
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.stripe.android.payments.paymentlauncher.PaymentResult
import app.binding.SwitchRowBinding3
import netinfo.NetworkInfoUtil
import app.util.AndroidUtils

/** Forwards LiveData updates to the screen or view selected by [caseIndex]. */
class FragmentLiveDataObserver(private val caseIndex: Int, private val target: Any) : Observer<Any?> {

    /**
     * The cast to List<Nothing> is checked at runtime only as a List, so the element types are
     * never verified.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(it: Any?) {
        when (caseIndex) {
            0 -> (target as MovieDetailsFragment).showLoadError(it as Throwable)
            1 -> {
                val adapter = (target as SoltaviaAllEventsFragment).eventsAdapter
                // The observed list replaces every item in the adapter, and then the whole list is
                // redrawn because notifyDataSetChanged carries no per-item changes.
                val events = it as List<Nothing>
                adapter.items.clear()
                adapter.items.addAll(events)
                adapter.notifyDataSetChanged()
            }
            2 -> {
                val fragment = target as IntlBillFragment
                val amount = it as String?
                if (amount != null && fragment.isActive) {
                    val builder = CustomDialog.CustomDialogData()
                    // If the fragment has no activity or context, the ?. calls leave this and the
                    // other strings null instead of throwing.
                    builder.title = fragment.activity?.getString(R.string.paynow_dashboard_credit_cap_title, amount)
                    builder.toolbarColorRes = R.color.ncl_toolbar_bg_color
                    builder.textColor = R.color.ncl_textColorPrimary
                    builder.iconRes = R.drawable.ic_close_dark
                    builder.closable = true
                    // Without a saved card the payment is taken immediately
                    builder.description = if (fragment.tracker.maskedCreditCardNumber.isNullOrEmpty()) {
                        // isNullOrEmpty counts both a null and an empty masked number as no saved
                        // card.
                        fragment.context?.getString(R.string.payment_immediate_info)
                    } else {
                        fragment.context?.getString(
                            R.string.pay_now_confirmation_message,
                            amount,
                            fragment.tracker.maskedCreditCardNumber
                        )
                    }
                    // Tapping the button also dismisses the dialog: with no listener set, the dialog
                    // finishes and then runs primaryAction.
                    builder.primaryText = fragment.context?.getString(R.string.pay_now_confirmation_button_title)
                    builder.primaryAction = Runnable { fragment.doCreditCapPayment() }
                    builder.launch(fragment.context)
                }
            }
            3 -> {
                val fragment = target as OutstandingBillDialogFragment
                val totalCost = it as String?
                fragment.view?.findViewById<TextView>(R.id.dialog_total_cost)?.text = totalCost
            }
            4 -> {
                val view = target as View
                val loading = it as Boolean
                // The target view must contain a ProgressBar with the loading id, because the
                // result of findViewById is used without a null check.
                view.findViewById<ProgressBar>(R.id.loading).visibility = if (loading) View.VISIBLE else View.GONE
            }
            5 -> {
                val fragment = target as NetworkDiagnosisFragment
                val state = it as ReportNetworkIssuesViewModel.SpeedTestChoice
                // Only Accepted counts as running: it plays the secondary animation and starts a
                // location lookup, while every other choice pauses the animation.
                val running = state is ReportNetworkIssuesViewModel.SpeedTestChoice.Accepted
                val animation = fragment.speedTestViewBinding.secondaryAnimation
                if (running) {
                    animation.playAnimation()
                } else {
                    animation.pauseAnimation()
                }
                if (running) {
                    val context = fragment.requireContext()
                    // Location is fetched only if coarse location is already granted, since no
                    // permission is requested here. Without it, the period text shows the
                    // not-available string.
                    if (AndroidUtils.hasAllPermissions(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                        val viewModel = fragment.viewModel
                        AsyncLocationManager(fragment.requireContext())
                            .fetchCurrentLocation(SpeedTestLocationListener(fragment, viewModel))
                    } else {
                        fragment.speedTestViewBinding.periodText.text =
                            fragment.requireContext().getString(R.string.not_available)
                    }
                }
                // The network type is named only once the test is done (Pending); postValue delivers it
                // on the main thread later.
                if (state is ReportNetworkIssuesViewModel.SpeedTestChoice.Pending) {
                    fragment.viewModel.speedTestServer.postValue(NetworkInfoUtil.getNetworkName(fragment.context))
                }
            }
            6 -> {
                val holder = target as SettingsAdapter.RoamingDisplayViewHolder
                val checked = it as Boolean
                (holder.binding as SwitchRowBinding3).switchView.isChecked = checked
            }
            else -> {
                // The confirmation screen returns the payment result as RESULT_OK extras and
                // finishes.
                val activity = target as Activity
                // The value must be a non-null PaymentResult, whose bundle becomes the result
                // intent's extras.
                activity.setResult(Activity.RESULT_OK, Intent().putExtras((it as PaymentResult).toBundle()))
                activity.finish()
            }
        }
    }
}
