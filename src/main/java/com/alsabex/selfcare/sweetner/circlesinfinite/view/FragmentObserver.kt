/*
 * Serves as one lifecycle Observer class for several unrelated screens, with the integer kind
 * choosing which fragment type the observer was built for and how the emitted value is read. Each
 * branch casts both the fragment and the value to the types it expects, so the kind must match the
 * fragment passed in. Otherwise the cast throws on the first emission. Most branches write
 * straight into fields, views or view models of that fragment, or post to a view model's LiveData.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import biometric.BiometricUtils
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.LocationResultListener
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateReenterFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateReenterViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsPagerFragment
import com.stripe.android.paymentsheet.paymentdatacollection.CardDataCollectionFragment
import netinfo.NetworkInfoUtil
import app.referral.ReferralDashboard
import app.util.ContextUtils

class FragmentObserver(val fragment: Fragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Kinds 0 to 6 have their own branches, and every other kind goes to the card data
        // collection branch.
        when (kind) {
            0 -> {
                val manageFragment = fragment as CirclesInfiniteManageFragment
                // The value must be a non-null PopupModel. Title, message and button title
                // tolerate null, but the deeplink read uses !!.
                val popup = value as PopupModel?
                val dialog = manageFragment.dialog
                // An open dialog is dismissed before the new one is shown, so only one info dialog
                // is visible. The rewards page is then requested again.
                if (dialog != null && dialog.isShowing) {
                    manageFragment.dialog?.dismiss()
                }
                manageFragment.showInfoDialog(popup?.title, popup?.message, popup?.buttonTitle, popup!!.deeplink)
                manageFragment.viewModel.getRewardsPage()
            }
            1 -> {
                val billFragment = fragment as IntlBillFragment
                val isPaid = value as Boolean?
                if (isPaid != null && isPaid) {
                    val navigator = billFragment.listener
                    if (navigator != null) {
                        navigator.createFragmentByType(120005, false)?.setTargetFragment(billFragment, 2000)
                    }
                }
            }
            2 -> {
                val baseFragment = fragment as MVVMBaseFragmentV2
                // A non-null Boolean is required here, because this cast has no nullable fallback.
                val isVisible = value as Boolean
                baseFragment.userVisibleHint = isVisible
            }
            3 -> {
                val referralsFragment = fragment as ReferralsFragment
                val details = value as ReferralDashboard.ReferralCodeSummary
                // The share text is the referral text followed by the link.
                referralsFragment.firstName = details.referralText
                referralsFragment.lastName = details.referralLink
                // The share URL field receives the referral code.
                referralsFragment.shareUrl = details.referralCode
                // Missing Instagram share data gives an empty sticker URL and a text position of
                // 0.0. The text colour stays null.
                val shareOnIG = details.shareBtn.action?.data?.shareOnIG
                referralsFragment.promoCode = shareOnIG?.link ?: ""
                referralsFragment.rewardAmount = shareOnIG?.text_top_alignment_percent ?: 0.0
                referralsFragment.referralCode = shareOnIG?.message_text_color
                // The contact sheet is opened with an empty contact, with blank fields and false.
                referralsFragment.bottomSheetPresenter.showContact(ContactViewable("", "", "", false))
            }
            4 -> {
                val diagnosisFragment = fragment as ReportDiagnosisFragment
                val state = value as ReportNetworkIssuesViewModel.SpeedTestStatus
                val binding = diagnosisFragment.speedTestViewBinding
                val isRunning = state is ReportNetworkIssuesViewModel.SpeedTestStatus.Running
                val animation = binding.primaryAnimation
                // Running plays the animation, and every other state pauses it.
                if (isRunning) {
                    animation.playAnimation()
                } else {
                    animation.pauseAnimation()
                }
                if (isRunning) {
                    val context = diagnosisFragment.requireContext()
                    // Without the coarse location permission, no location is fetched and the
                    // period text shows the not available string instead.
                    if (ContextUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                        val viewModel = diagnosisFragment.viewModel
                        AsyncLocationManager(diagnosisFragment.requireContext())
                                .fetchCurrentLocation(LocationResultListener(diagnosisFragment, viewModel))
                    } else {
                        diagnosisFragment.speedTestViewBinding.periodText.text =
                                diagnosisFragment.requireContext().getString(R.string.not_available)
                    }
                }
                // Only the Completed state posts the network name, so Running and other states
                // leave speedTestServer unchanged.
                if (state is ReportNetworkIssuesViewModel.SpeedTestStatus.Completed) {
                    val networkName = NetworkInfoUtil.getNetworkName(diagnosisFragment.context)
                    // postValue delivers the network type to observers later on the main thread,
                    // not during this call.
                    diagnosisFragment.viewModel.speedTestServer.postValue(networkName)
                }
            }
            5 -> {
                val pinFragment = fragment as SpherePinCreateReenterFragment
                val pinState = value as SpherePinCreateReenterViewModel.State?
                if (pinState is SpherePinCreateReenterViewModel.State.Loaded) {
                    // The confirmed flag is set before the navigation is posted, so it is already
                    // true when observers receive it. Pin states other than Loaded are ignored.
                    pinFragment.unlockViewModel.unlocked = true
                    // The navigation is ACTIVE_BIOMETRIC when biometrics are supported on the
                    // device and SUCCESS otherwise.
                    pinFragment.unlockViewModel.navigation.postValue(
                            if (BiometricUtils.isSupportedOnDevice(pinFragment.activity))
                                SpherePinUnlockViewModel.AuthenticationNavigationEnum.ACTIVE_BIOMETRIC
                            else
                                SpherePinUnlockViewModel.AuthenticationNavigationEnum.SUCCESS)
                }
            }
            6 -> {
                val pagerFragment = fragment as SubscriptionsPagerFragment
                val position = value as Int?
                val currentItem = pagerFragment.viewPager.currentItem
                // The spinner stops only when the emitted position is the page on screen. For
                // example, position 2 while the pager shows page 1 leaves it refreshing, and null
                // never stops it.
                if (position != null && currentItem == position) {
                    pagerFragment.swipeRefreshLayout.isRefreshing = false
                }
            }
            else -> {
                CardDataCollectionFragment.B0(fragment as CardDataCollectionFragment, value as Boolean?)
            }
        }

    }
}
