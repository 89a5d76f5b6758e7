/*
 * Dispatches a view click to one of eleven actions, chosen by the integer type given at
 * construction, and casts the untyped target to the screen, holder or dialog that action needs.
 * The caller must pair type and target, because a mismatched target makes the cast throw
 * ClassCastException on click. Any type outside 0 to 9 falls through to the email verification
 * branch. Several branches only push values into a view model's subjects or state, and the visible
 * reaction is left to whatever observes them.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import instrumentation2.ClickStreamTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.ui.bonus.ReferralCardItem
import com.alsabex.selfcare.ui.contacts.adapter.ContactsBroadcastAdapter
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDeliveryDetailsFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter.ResetViewHolder
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEmailVerificationFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliverySlotBottomSheet
import ui.dashboard.card.DashboardDataCard
import app.ui.showDialog
import app.speedtest.SpeedTestViewModel

/** Click listener that runs one of several actions on [target], chosen by [type]. */
class MultiActionClickListener constructor(val type: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as NCLEventDiscoverFragment).run {
                // If navigator is null, the safe call skips navigation and the click does nothing.
                navigator?.createFragmentByType(10011, false)
            }
            1 -> (target as SplashAnimationActivity.IntroPageFragment).startAction()
            2 -> (target as ReferralCardItem).run {
                // Tracking and the share-tapped preference are recorded on every tap, before the
                // share checks below.
                ClickStreamTracker.sendTracked(shareUuid, ViewIdentifierType.referral, null, UserAction.click, listOf(cardUuid), null)
                UserGuide(AmApplication.instance)
                        .putBoolean("reminder_referral_code_has_tapped_share", true)
                // The trim predicate strips spaces and control characters from both ends. For
                // example, " AB12\n" becomes "AB12".
                val referralCode = referralHolder.codeText.text.toString().trim { it <= ' ' }
                val shareListener = listener
                // Sharing needs a listener, a non-empty code and share details. If any is missing,
                // the tap is only tracked and stored.
                if (shareListener != null && !TextUtils.isEmpty(referralCode)) {
                    referralCard.referralDataModel?.shareDetails?.let {
                        shareListener.onShareDetails(it)
                    }
                }
            }
            // The click is forwarded to the checkbox, so tapping anywhere on the row toggles
            // selection through the checkbox's own handler.
            3 -> (target as ContactsBroadcastAdapter.ContactViewHolder).selectBox.performClick()
            4 -> (target as DashboardDataCard).run {
                // The tooltip action may be null and is still passed on. The call is skipped only
                // when eventLogger is null.
                eventLogger?.let {
                    val action = cardData?.summary?.toolTip?.action
                    it.onAction(action, null)
                }
            }
            5 -> (target as ProductPopupBottomSheetDialog).run {
                // Cancel tracking runs only when the product defines a cancel value. The dialog is
                // dismissed either way.
                product.cancel?.let {
                    ClevertapUtils.trackCancel(it)
                }
                dismiss()
            }
            6 -> (target as PriveRiaDeliveryDetailsFragment).run {
                // With no delivery slots the sheet is not shown. The slots are copied into an
                // ArrayList because putParcelableArrayList requires one.
                getViewModel().deliverySlots?.let {
                    val dialog = SphereDeliverySlotBottomSheet()
                    val arguments = Bundle()
                    arguments.putParcelableArrayList("items", ArrayList(it))
                    dialog.arguments = arguments
                    // Setting this fragment as the target lets the sheet deliver its choice back
                    // to it under the given request code.
                    dialog.setTargetFragment(this, 10206)
                    showDialog(dialog, "SphereDeliverySlotBottomSheet")
                }
            }
            7 -> (target as NetworkDiagnosisFragment).run {
                // The toast signal is emitted before the refresh signal, so observers show the
                // message first.
                viewModel.toastSignal.onNext(R.string.network_diagnosis_run)
                viewModel.refreshSignal.onNext(true)
            }
            8 -> (target as ResetViewHolder).run {
                // The refreshing state is pushed only after autoBoostEnabled holds a value. A null
                // value leaves the tap without effect.
                if (owner.viewModel.autoBoostEnabled.value != null) {
                    owner.viewModel.uiSubject.onNext(SettingsViewModel.ViewState.Refreshing)
                }
            }
            9 -> (target as SpeedTestFragment).run {
                val model = viewModel
                // The state is set to Loading before the measurement starts, and the repository
                // receives the view model itself.
                model.uiState.value = SpeedTestViewModel.UiState.Loading
                model.repository.measureSpeed(model)
                // A null view still starts the measurement but skips the 500 ms full-turn spin.
                v?.animate()?.run {
                    rotationBy(360f)
                    duration = 500
                    start()
                }
            }
            else -> (target as SphereEmailVerificationFragment).run {
                // Insurance tracking runs only for users with an insurance product. The email is
                // submitted in every case.
                if (hasInsuranceProduct) {
                    insuranceNavigator.trackEmailVerificationClick()
                }
                viewModel.submitEmail()
            }
        }
    }

}
