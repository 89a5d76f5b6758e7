/*
 * Routes a View click to one of many screen-specific handlers, picked by actionCode, so one
 * listener class can serve many unrelated owners. Each branch casts owner to the type its code
 * expects and then works through that owner's view model, fragment managers, trackers or dialogs.
 * If a code is paired with the wrong owner, a ClassCastException is thrown when the view is
 * clicked, not when the listener is built. Codes 0 to 12 are matched one by one, and every other
 * value goes to the else branch. The listener holds only its two constructor values and keeps no
 * state between clicks.
 */
package com.alsabex.selfcare.discover.landing

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.sweetner.circlesinfinite.view.UnlimitedRollOverFragment
import com.alsabex.selfcare.ui.dashboard.other.OtherRoamingCardViewGraphApi
import com.alsabex.selfcare.ui.dialog.canceltermination.pager.fragments.CancelTerminationSuccessFragment
import com.alsabex.selfcare.ui.fragment.OfflineNetworkHelpFragment
import com.alsabex.selfcare.unlimiteddata.rollover.model.pojo.UnlimitedDataRollOverResponse
import com.alsabex.selfcare.unlimiteddata.rollover.view.RolloverPopupDialog
import com.alsabex.selfcare.unlimiteddata.rollover.viewmodel.UnlimitedDataRollOverViewModel
import com.alsabex.selfcare.v2.login.LoginSignupMVVMFragment
import com.alsabex.selfcare.v2.multisim.view.AddMultiSimFragment
import com.alsabex.selfcare.v2.multisim.view.MultiSimDeliveryDetailsFragment
import com.alsabex.selfcare.v2.sphere.view.base.BaseSuccessFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereDeleteAcctSuccessDialog
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.SphereTransactionDetailFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyStatusFragment
import com.alsabex.selfcare.v2.dialogs.BoostDashboardItem
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import utils.ListUtils
import zendesk.support.request.RequestActivity
import zendesk.ui.android.conversation.carousel.CarouselCellView

/**
 * Both values are fixed at construction, so each code and owner pairing needs its own listener
 * instance.
 */
class DiscoverLandingActionListener(val actionCode: Int, val owner: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionCode) {
            // Code 0 only tells the adapter's callback that the list has rendered; no tracking or
            // navigation happens here.
            0 -> { (owner as DiscoverLandingAdapter).callback.onListRendered() }

            1 -> {
                with(owner as UnlimitedRollOverFragment) {
                    // When the subscribe button has popup info, a confirmation dialog is shown,
                    // the button's deeplink (if any) goes to hostCallback with no extras, and a
                    // button click is tracked. Otherwise only the deeplink is forwarded, with a
                    // bundle carrying multiSIM=true.
                    if (viewModel.rolloverPage.value?.subscribeButton?.popupInfo != null) {
                        if (viewModel.rolloverPage.value?.subscribeButton?.popupInfo != null) {
                            val addonResponse: UnlimitedDataRollOverResponse.PopupInfo? = viewModel.rolloverPage.value?.subscribeButton?.popupInfo

                            val accept = PurchaseAddonApiRequest.AddonAction.SUBSCRIBE.value

                            val fragmentTransaction = childFragmentManager.beginTransaction()
                            val previousDialog = childFragmentManager.findFragmentByTag("UnlimitedRollOverConfirmDialogFragment")
                            previousDialog?.let {
                                fragmentTransaction.remove(it)
                            }
                            fragmentTransaction.addToBackStack(null)

                            // The dialog gets the popup info, the view model and the SUBSCRIBE
                            // action value, and it is stored in dialog3 so the fragment keeps a
                            // reference to the dialog that is showing.
                            val popupDialog = RolloverPopupDialog(requireContext(), addonResponse, viewModel, accept, null)
                            popupDialog.show()
                            dialog3 = popupDialog
                        }

                        viewModel.rolloverPage.value?.subscribeButton?.deeplinkInfo?.let {
                            hostCallback?.onAction(it, null)
                        }

                        UnlimitedDataRollOverViewModel.trackButtonClick(getString(R.string.ul_item_unlimted_page_location), getString(R.string.ul_give_me_unlimited))
                    } else {
                        val bundle = Bundle().apply { putBoolean("multiSIM", true) }
                        // If subscribeButton or its deeplinkInfo is null, nothing is forwarded and
                        // the click has no effect.
                        viewModel.rolloverPage.value?.subscribeButton?.deeplinkInfo?.let {
                            hostCallback?.onAction(it, bundle)
                        }
                    }
                }
            }

            2 -> {
                with(owner as OtherRoamingCardViewGraphApi) {
                    // The page event is tracked before navigating, so the click is recorded even
                    // if createFragmentByType(5003, false) changes screens right away.
                    ClickStreamTracker.trackPageAndNotify(
                        R.string.roaming_dashboard_rates,
                        ViewIdentifierType.uuid,
                        UserAction.click,
                        ListUtils.listOf(R.string.dashboard_uuid),
                        null)

                    menuController.createFragmentByType(5003, false)
                }
            }

            3 -> {
                with(owner as CancelTerminationSuccessFragment) {
                    ClickStreamTracker.track(
                        "73fae4a5-6c06-4b54-a1e5-9448fa8e412d",
                        ViewIdentifierType.uuid,
                        null,
                        UserAction.click,
                        ListUtils.listOf("2b65e128-8d37-42c3-9f62-d505e3e4ac73")
                    )

                    // activity is null once the fragment is detached, and then finish is skipped;
                    // the tracking call above still runs first.
                    activity?.finish()
                }
            }

            4 -> {
                with (owner as OfflineNetworkHelpFragment) {
                    // When host is null, the click does nothing.
                    host?.createFragmentByType(2058, false)
                }
            }

            5 -> {
                with(owner as BoostDashboardItem) {
                    // addonTracker is nullable, so the close event may not be sent, but dismiss
                    // always runs.
                    shopInstrumentation.addonTracker?.trackProductClose(item.id, ViewIdentifierType.boost.name, null)
                    dismiss()
                }
            }

            6 -> {
                (owner as LoginSignupMVVMFragment).onContinueClicked()
            }

            7 -> with(owner as AddMultiSimFragment) {
                // The screen's selections are copied into the view model before the delivery
                // details fragment is added, so they are already in place when that fragment
                // starts.
                viewModel.quantity = selectedSimCount
                viewModel.stateHolder.planDetailsList = planSummary.adapter.items
                viewModel.stateHolder.titlePrice = planSummary.getPriceTitleText()
                viewModel.pending = hasCurrentSims

                viewModel.sinFilter = planSummary.getThereafterPriceText()
                val bundle = Bundle()
                val fragment =
                    MultiSimDeliveryDetailsFragment()
                fragment.arguments = bundle
                // The bundle is empty, so getBoolean("multiSIM") returns false and isMultiSimTab
                // is always set to false here. It is set through the class, not through the
                // fragment instance.
                MultiSimDeliveryDetailsFragment.isMultiSimTab = (fragment.arguments?.getBoolean("multiSIM") ?: false)
                (childFragmentManager.commit {
                    add(R.id.content_container, fragment, "MultiSimsDeliveryDetailsFragment")
                    addToBackStack("MultiSimsDeliveryDetailsFragment")
                })

                ClevertapUtils.trackEvent(
                    Item.Button,
                    Owner.Growth,
                    mapOf(
                        "Item Type" to "Button",
                        "Item Location" to "Multi SIM pre-checkout",
                        "Item Name" to "Continue"
                    )
                )
            }

            8 -> {
                with(owner as BaseSuccessFragment) {
                    onContinue()
                }
            }

            9 -> {
                with (owner as SphereDeleteAcctSuccessDialog) {
                    // The result reaches the target fragment as RESULT_OK with no data intent; if
                    // targetFragment is null, only the dismiss happens.
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                    dialog?.dismiss()
                }
            }

            10 -> {
                with(owner as SphereTransactionDetailFragment) {
                    (activity as? FragmentNavigator)?.let {
                        (it as FragmentActivity).supportFragmentManager.popBackStack()
                    }
                }
            }

            11 -> {
                with(owner as RebuyStatusFragment) {
                    RebuyStatusFragment.Companion.apply {
                        // Inside apply the innermost receiver is the companion object, so
                        // hashCode() is the companion's hash, used as the request code, with
                        // result code 4. requireParentFragment throws if the fragment has no
                        // parent.
                        requireParentFragment().onActivityResult(hashCode(), 4, null)
                    }
                }
            }

            12 -> {
                // The owner and the clicked view are passed on unchanged; view may be null because
                // onClick accepts a nullable View.
                RequestActivity.m0(owner as RequestActivity, view)
            }
            else -> {
                // Any code outside 0 to 12 lands here, so owner must then be a CarouselCellView.
                CarouselCellView.a(owner as CarouselCellView, view)
            }
        }
    }
}
