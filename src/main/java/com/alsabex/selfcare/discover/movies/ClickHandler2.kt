/*
 * Routes a click to one of thirteen numbered behaviours, chosen by the action code fixed at
 * construction, with every other code handled by the else branch. Each branch casts the target to
 * the type it expects, so an action paired with the wrong target throws ClassCastException when
 * the click happens, not when the handler is built. Most branches call back into the target screen
 * or dismiss a dialog, and two of them also record a click-stream event. Code 11 instead builds an
 * order request and pushes the OTP screen. Nothing is kept between clicks except the two
 * constructor values.
 */
package com.alsabex.selfcare.discover.movies

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.widgets.TwoButtonImageDialog
import com.alsabex.selfcare.discover.widgets.TwoButtonImageDialog.DialogActionType
import com.alsabex.selfcare.noncircles.ui.fragment.NCLCuratedEventsFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceSummaryScreen
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.ui.dialog.AccountAccessibilityDialog
import com.alsabex.selfcare.v2.earnburn.view.COJTierProgressionWebViewFragment
import com.alsabex.selfcare.v2.faq.view.CategoriesFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.standalone_5g.services.model.CreateOrderRequest
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GOtpScreen
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GSimOrderSummaryScreen
import com.alsabex.selfcare.wallet.WalletDashboardFragment
import com.google.gson.JsonObject
import util.ListUtils
import instrumentation2.ClickStreamTracker
import zendesk.ui.android.conversation.articleviewer.articleheader.ArticleHeaderView

/** Click listener shared by several screens; [action] selects what a click on [target] does. */
class ClickHandler2(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val moviesDiscoverFragment = this.target as MoviesDiscoverFragment
                moviesDiscoverFragment.refreshMovies()
            }
            1 -> {
                val moviesOnboardingFragment = this.target as MoviesOnboardingFragment
                // The click is recorded before the spinner is added, so it is tracked even if
                // adding the spinner fails.
                ClickStreamTracker.track("4a3e8d95-fd67-489e-b85a-7cd913c6b5e2", ViewIdentifierType.movies, null, UserAction.click, ListUtils.listOf(arrayOf("84f60a36-c03e-4036-9bde-62173f56d2cf")))

                moviesOnboardingFragment.addCinemaSpinner(-1)
                // The check runs after the add, so once the count exceeds 3 (for example, the
                // fourth spinner gives a count of 4) the add-cinema text is hidden and this link
                // can request no more spinners.
                if (moviesOnboardingFragment.spinnerCount > 3) {
                    moviesOnboardingFragment.tvAddCinema.visibility = View.GONE
                }
            }
            2 -> {
                val twoButtonImageDialog = this.target as TwoButtonImageDialog
                // dismiss throws IllegalStateException once the host's state has been saved, so
                // the fallback still closes the dialog but drops that transaction from saved
                // state.
                try {
                    twoButtonImageDialog.dismiss()
                } catch (unused: IllegalStateException) {
                    twoButtonImageDialog.dismissAllowingStateLoss()
                }
                // dialogInfo is still readable after dismissal, and tracking happens only for the
                // enable-notification action type.
                val moduleButton = twoButtonImageDialog.dialogInfo
                if (moduleButton.actionType == DialogActionType.ENABLE_NOTIFICATION) {
                    val moduleButton2 = twoButtonImageDialog.dialogInfo
                    val jsonObject = JsonObject()
                    val buttonInfo = twoButtonImageDialog.dialogInfo
                    // The event payload carries the secondary button's text, and the parent page
                    // id goes in the identifier list.
                    jsonObject.addProperty("buttonText", buttonInfo.secondaryButton)
                    ClickStreamTracker.sendTracked("d2e8e549-4153-4e9e-8a30-0a4ee3de664e", ViewIdentifierType.modal, null, UserAction.click, ListUtils.listOf(arrayOf(moduleButton2.parentPageId)), jsonObject)
                }
            }
            3 -> {
                val nCLCuratedEventsFragment = this.target as NCLCuratedEventsFragment
                // Back is sent only while the activity is not gone, and the second null check
                // covers a fragment that has no activity at all.
                if (!androidx.compose.foundation.e0_2.isActivityGone(nCLCuratedEventsFragment.activity)) {
                    val activity = nCLCuratedEventsFragment.activity
                    if (activity != null) {
                        activity.onBackPressed()
                    }
                }
            }
            4 -> (this.target as InsuranceSummaryScreen).confirmInsurance()
            5 -> {
                val selectEventSeatFragment = this.target as SelectEventSeatFragment
                selectEventSeatFragment.fullLayoutView.setVisibility(View.GONE)
            }
            6 -> {
                val accountAccessibilityDialog = this.target as AccountAccessibilityDialog
                // The underlying dialog can be null, and in that case the click does nothing.
                val alertDialog = accountAccessibilityDialog.dialog
                if (alertDialog != null) {
                    alertDialog.dismiss()
                }
            }
            7 -> {
                val dialog = this.target as Dialog
                dialog.dismiss()
            }
            8 -> {
                val cOJTierProgressionWebViewFragment = this.target as COJTierProgressionWebViewFragment
                cOJTierProgressionWebViewFragment.loadTierPage()
            }
            9 -> {
                val categoriesFragment = this.target as CategoriesFragment
                val fragmentNavigationCallback = categoriesFragment.parentCallbacks
                // With no parent navigation callback attached, the click has no effect.
                if (fragmentNavigationCallback != null) {
                    fragmentNavigationCallback.createFragmentByType(2053, false)
                }
            }
            10 -> {
                val networkDiagnosisFragment = this.target as NetworkDiagnosisFragment
                networkDiagnosisFragment.viewModel.runDiagnosis()
            }
            11 -> {
                val standalone5GSimOrderSummaryScreen = this.target as Standalone5GSimOrderSummaryScreen
                // Builds a SIM replacement order from the four address fields as typed, so empty
                // fields become empty strings. If no delivery slot is selected, the slot id, date,
                // courier name and cost are all passed as null.
                standalone5GSimOrderSummaryScreen.viewModel.createOrderRequest = CreateOrderRequest("sim_replacement", "", "", standalone5GSimOrderSummaryScreen.zipCode.text.toString(), standalone5GSimOrderSummaryScreen.streetName.text.toString(), standalone5GSimOrderSummaryScreen.block.text.toString(), standalone5GSimOrderSummaryScreen.unit.text.toString(), standalone5GSimOrderSummaryScreen.viewModel.selectedDeliverySlot?.id, standalone5GSimOrderSummaryScreen.viewModel.selectedDeliverySlot?.deliveryDate, standalone5GSimOrderSummaryScreen.viewModel.selectedDeliverySlot?.courierSlotName, standalone5GSimOrderSummaryScreen.viewModel.selectedDeliverySlot?.cost, "home", "PHYSICAL_SIM")
                val bundle = Bundle()
                // The OTP screen is given an empty argument bundle, so anything it needs must come
                // from the shared view model, where the request was just stored.
                val otpScreen = Standalone5GOtpScreen()
                otpScreen.arguments = bundle
                // requireActivity throws IllegalStateException if the summary screen is no longer
                // attached when the click arrives.
                val supportFragmentManager = standalone5GSimOrderSummaryScreen.requireActivity().supportFragmentManager
                val transaction = supportFragmentManager.beginTransaction()
                // Replacing android.R.id.content makes the OTP screen cover the activity's whole
                // content, and the back-stack entry lets Back return to the summary.
                transaction.replace(android.R.id.content, otpScreen, "Standalone5gSimOrderSummaryScreen")
                transaction.addToBackStack("Standalone5gSimOrderSummaryScreen")
                transaction.commit()
            }
            12 -> {
                val toolbarHolder = this.target as WalletDashboardFragment.ToolbarHolder
                val helpClick0 = toolbarHolder.callback
                var num = 0
                // The toolbar callback receives the clicked view and a fixed second argument of 0.
                helpClick0.invoke(view,num);
            }
            else -> ArticleHeaderView.c(this.target as ArticleHeaderView, view)
        }
    }
}
