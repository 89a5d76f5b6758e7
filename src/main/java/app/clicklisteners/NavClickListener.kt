/*
 * Handles the secondary clicks (cancel, close, skip, dismiss) for the same kinds of targets, again
 * casting target inside onClick according to actionId. Navigation leaves through the target's own
 * channels: a callbacks navigator, a deeplink listener, the parent fragment manager, or finishing
 * or backing out of the activity. Some branches share handlers with ActionClickListener, namely
 * closing the DailyPackHeaderLayout, the passport activation date and ChallengeFragment submit.
 * Submit again catches every id that has no branch of its own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.clicklisteners

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.discover.dailypack.DailyPackHeaderLayout
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceDeclarationScreen
import com.alsabex.selfcare.ui.bonus.CirclesFirstBonusCardView
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.fragment.EarlyUpgradeFragment
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.AbsPollViewHolder
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupStartFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliveryReasonsBottomSheet
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.alsabex.selfcare.v2.survey.kycplus.KycPlusFragment
import com.clevertap.android.sdk.inapp.CTInAppBaseFragment
import com.stripe.android.stripe3ds2.views.ChallengeFragment

// Shared click listener; actionId selects which handler runs on target.
class NavClickListener(@JvmField val actionId: Int, @JvmField val target: Any): View.OnClickListener {
    override fun onClick(v: View?) {
        when(actionId){
            // Id 0 pairs with ActionClickListener's id 0 on the same dialog type: this one cancels
            // and that one confirms.
            0 -> (target as BaseDiscoverDialogFragment).cancel()
            1 -> {
                val layout = target as DailyPackHeaderLayout
                layout.headerCloseListener?.invoke()
            }

            2 -> {
                val screen = target as InsuranceDeclarationScreen
                val navigator = screen.callbacks
                // If callbacks is not set, the click is dropped. Otherwise summaryData travels
                // under summary_data to the fragment the navigator builds for 2047.
                if (navigator != null) {
                    val bundle = Bundle()
                    bundle.putParcelable("summary_data", screen.summaryData)
                    navigator.createFragmentWithArgs(2047, bundle, false)
                }
            }

            // When deeplinkListener is null, the safe call turns the click into a no-op.
            3 -> (target as CirclesFirstBonusCardView).deeplinkListener?.navigateTo(2038, null, false)
            4 -> {
                val fragment = target as EarlyUpgradeFragment
                val portInStatus = fragment.portInStatus
                // The upgrade is sent only once the port-in status is known, from its activation date; its
                // result reaches the fragment's portInCallback, which hands the status to the host.
                if (portInStatus != null) {
                    // The submit button is disabled before the request is sent, and the returned
                    // disposable is kept in fragment.disposables.
                    fragment.isSubmitButtonEnabled = false
                    fragment.disposables.add(fragment.store.dashboard().fetchUsageByDate(portInStatus.state.availableActivationDate))
                }
            }
            5 -> (target as AbsPollViewHolder).dismissOnboarding()
            7 -> (target as SpeedTestFragment).viewModel.cancelSignal.onNext(true)
            8 -> {
                val fragment = target as SphereTopupStartFragment
                // Tracking needs a card type, but going back happens in either case. Going back
                // does nothing if there is no activity.
                val type = fragment.navParent.getCardType()
                if (type != null) {
                    fragment.navParent.cardSelector.trackDoItLaterClicked(type)
                }
                fragment.activity?.onBackPressed()
            }
            9 -> {
                val fragment = target as SphereCardOrderFragmentV2
                // Works like the slot sheet: nothing opens until the reasons have loaded, and
                // request code 2 marks this sheet's result.
                val reasons = fragment.viewModel.deliveryReasonsLiveData.value
                if (reasons != null) {
                    val sheet = SphereDeliveryReasonsBottomSheet()
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("items", ArrayList(reasons))
                    sheet.arguments = bundle
                    sheet.setTargetFragment(fragment, 2)
                    sheet.show(fragment.parentFragmentManager, "SphereDeliveryReasonsBottomSheet")
                }
            }
            10 -> (target as SphereActivatePassportFragment).let { it.selectActivationDate(it) }

            11 -> {
                val fragment = target as KycPlusFragment
                // Index of the first unanswered question, or -1 when all are answered.
                val index = fragment.questions.indexOfFirst { !it.answered }
                // The index, possibly -1, and the full question list are passed on unchanged. For
                // example, answered flags [true, false, false] give index 1.
                fragment.openSurveyWithResults(index, fragment.questions)
            }

            12 -> {
                val inAppFragment = target as CTInAppBaseFragment
                // didDismiss(null) runs first, and then the host activity, if there is one, is
                // finished.
                inAppFragment.didDismiss(null)
                inAppFragment.activity?.finish()
            }
            else -> (target as ChallengeFragment).clickSubmitButton()
        }

    }
}
