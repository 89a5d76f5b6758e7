/*
 * Dispatches clicks for a second set of screens in the same way, keyed by actionCode: each branch
 * casts owner to the type its code expects and drives that owner's view model, navigation,
 * tracking or dismissal. Codes 0 to 12 are handled one by one, and any other code is treated as a
 * ButtonBannerView click. A mismatched owner throws ClassCastException at click time. No state is
 * kept between clicks.
 */
package com.alsabex.selfcare.discover.landing

import android.os.Bundle
import android.view.View
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.MoviesOnboardingFragment
import com.alsabex.selfcare.discover.movies.ScreenState
import com.alsabex.selfcare.noncircles.ui.fragment.NCLDashBoardFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.UnlimitedRollOverFragment
import com.alsabex.selfcare.ui.activity.BillPDFViewActivity
import com.alsabex.selfcare.ui.dashboard.other.OtherRoamingCardViewGraphApi
import com.alsabex.selfcare.ui.dialog.CurrentBillPayDialog
import com.alsabex.selfcare.ui.profile.ProfileAdapter
import com.alsabex.selfcare.unlimiteddata.rollover.viewmodel.UnlimitedDataRollOverViewModel
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.v2.dialogs.BonusPopupItem
import com.alsabex.selfcare.v2.insurance.view.OrderCancelFragment
import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.login.LoginSignupMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.acctstatus.SphereAccountBlockedFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.SphereTransactionDetailFragment
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import utils.ListUtils
import zendesk.ui.android.common.buttonbanner.ButtonBannerView

class DiscoverLandingClickListener(val actionCode: Int, val owner: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionCode) {
            0 -> {
                (owner as DiscoverLandingAdapter).callback.onRefresh()
            }

            1 -> {
                with(owner as MoviesOnboardingFragment) {
                    // The loading state is set first, so the screen shows progress while
                    // fetchUserCinemaPreference is pending.
                    showState(ScreenState.LOADING)
                    viewModel.fetchUserCinemaPreference()
                }
            }

            2 -> {
                with(owner as NCLDashBoardFragment) {
                    // Both discover events are tracked before openDiscoverEvents runs; the
                    // clickstream event is sent after navigation is requested.
                    NCLDashBoardFragment.trackDiscoverEvent(
                        "discoverSeeAllEventsClicked",
                        "Discover See all events button clicked"
                    )
                    NCLDashBoardFragment.trackDiscoverEvent(
                        "discoverDashboardCtrClicked",
                        "Discover dashboard CTR event"
                    )
                    openDiscoverEvents()

                    // click on see all button
                    ClickStreamTracker.track(
                        "0f4e8b1d-8fa1-449e-a4ef-80a5061d7c1e",
                        ViewIdentifierType.uuid,
                        null,
                        UserAction.click,
                        listOf(
                            "4dc51d9e-9acd-4c63-85ab-537874e72052",
                            "6513a3db-fd07-4060-af1c-366d69c51cfa"
                        )
                    )
                }
            }

            3 -> {
                with(owner as UnlimitedRollOverFragment) {
                    val bundle = Bundle()
                    // popupInfo may be null, and it is stored under "POPUP_INFO" either way.
                    // Screen 17006 is created only if hostCallback is a FragmentNavigator;
                    // otherwise navigation is skipped, but both tracking calls still run.
                    bundle.putSerializable(
                        "POPUP_INFO",
                        viewModel.rolloverPage.value?.unsubscribeButton?.popupInfo
                    )

                    (hostCallback as? FragmentNavigator)?.createFragment(
                        17006,
                        bundle,
                        false
                    )
                    viewModel?.let {
                        ClickStreamTracker.trackPage(
                            R.string.rollover_instrumentation_8,
                            UserAction.click,
                            ViewIdentifierType.unlimitedDataRollover)
                    }
                    viewModel?.let {
                        UnlimitedDataRollOverViewModel.trackButtonPress(
                            getString(R.string.ul_item_location),
                            getString(R.string.ul_item_name)
                        )
                    }
                }
            }

            4 -> {
                with(owner as BillPDFViewActivity) {
                    // Calling onBackPressed lets the activity apply its normal back handling
                    // instead of being closed directly.
                    onBackPressed()
                }
            }

            5 -> {
                with(owner as OtherRoamingCardViewGraphApi) {
                    // Code 5 opens fragment type 1007 with no tracking, while the other roaming
                    // branch tracks first and opens type 5003.
                    menuController.createFragmentByType(1007, false)
                }
            }

            6 -> with(owner as CurrentBillPayDialog) {
                // finish is posted through runOnUiThread; because click callbacks already run on
                // the UI thread, it executes at once.
                runOnUiThread { finish() }
            }

            7 -> with(owner as ProfileAdapter) {
                // Setting value needs the main thread, which holds here because this runs inside a
                // click callback.
                viewModel.versionLiveData.value = 2004
            }

            8 -> {
                with(owner as BonusPopupItem) {
                    dismiss()
                }
            }

            9 -> {
                with(owner as OrderCancelFragment) {
                    // The unsubscribe-cancel click is tracked before the cancel request is made.
                    tracker.trackUnsubscribeCancelClick()
                    viewModel.cancelInsurance()
                }
            }

            10 -> {
                with(owner as LoginSignupMVVMFragment) {
                    ClickStreamTracker.track(
                        getString(R.string.skip_for_now_button_uuid),
                        ViewIdentifierType.registration,
                        null,
                        UserAction.click,
                        ListUtils.listOf("291edbeb-c6a4-421c-86b8-f5dd6993c484")
                    )

                    // The effect is reset to Idle before the guest theme is stored and GuestLogin
                    // is submitted, so a stale effect is not handled during guest login.
                    viewModel.postSuccess(LoginFlowViewModel.Effect.Idle)
                    preferences.setTheme("Guest")
                    viewModel.submitAction(LoginFlowViewModel.Event2.GuestLogin, false)
                }
            }

            11 -> {
                with(owner as SphereAccountBlockedFragment) {
                    // activity is passed as is and can be null if the fragment is detached; the
                    // address, subject and body all come from string resources.
                    SelfCareUtils.openEmailComposer(
                        activity,
                        getString(R.string.sphere_account_blocked_email_address),
                        getString(R.string.sphere_account_blocked_email_subject),
                        getString(R.string.sphere_account_blocked_email_body)
                    )
                }
            }

            12 -> {
                // Code 12 passes the fragment to the class's static-style showInfoDialog instead
                // of calling an instance method.
                SphereTransactionDetailFragment.showInfoDialog(owner as SphereTransactionDetailFragment)
            }

            else -> {
                // Any code outside 0 to 12 ends up here, so owner must then be a ButtonBannerView.
                // The view may be null.
                ButtonBannerView.c(owner as ButtonBannerView, view)
            }
        }
    }
}
