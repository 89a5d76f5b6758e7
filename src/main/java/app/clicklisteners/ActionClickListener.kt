/*
 * Routes one click to one of many screens, dialogs and views: the actionId fixed at construction
 * picks a branch in onClick, which casts the untyped target to the type that branch expects and
 * calls into it. The listener keeps no state of its own; each branch reads or changes only its
 * target's state, such as view visibility, preferences, view model subjects or live data. If a
 * target does not have the type its branch expects, the cast throws ClassCastException on the
 * click, not when the listener is built. Any id outside 0 to 10 goes to the ChallengeFragment
 * submit branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.clicklisteners

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.compose.foundation.e0_2
import com.alsabex.selfcare.data.map.NCLEventArticleFragment
import com.alsabex.selfcare.discover.dailypack.DailyPackHeaderLayout
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventDiscoverFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SoltaviaAllEventsFragment
import com.alsabex.selfcare.ui.bonus.ReferralCardItem
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliverySlotBottomSheet
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import logging.Logger2
import com.stripe.android.stripe3ds2.views.ChallengeFragment

// Shared click listener; actionId selects which handler runs on target.
class ActionClickListener(@JvmField val actionId: Int, @JvmField val target: Any) : View.OnClickListener {
    /**
     * The clicked view v is ignored, so the outcome depends only on actionId and target.
     */
    override fun onClick(v: View?){
        when(actionId) {
            0 -> (target as BaseDiscoverDialogFragment).confirm()
            1 -> {
                val fragment = target as NCLEventArticleFragment
                // Back is pressed only when e0_2.isActivityGone returns false. With no attached activity the
                // safe call does nothing.
                if (!e0_2.isActivityGone(fragment.activity)) {
                    fragment.activity?.onBackPressed()
                }
            }
            2 -> {
                val layout = target as DailyPackHeaderLayout
                layout.headerCloseListener?.invoke()
            }
            3 -> {
                val fragment = target as NCLEventDiscoverFragment
                // Two-step onboarding: the first click hides the filter hint and shows the like
                // hint. The second click sees the like hint visible, stores the flag under
                // nontelco_onboarding_discover and hides the whole overlay.
                if (fragment.viewHolder.onboardingLike.visibility == View.VISIBLE) {
                    fragment.appPreferences.putBoolean("nontelco_onboarding_discover", true)
                    fragment.viewHolder.onboardingOverlay.visibility = View.GONE
                } else {
                    fragment.viewHolder.onboardingFilter.visibility = View.GONE
                    fragment.viewHolder.onboardingLike.visibility = View.VISIBLE
                }
            }
            4 -> (target as SoltaviaAllEventsFragment).requireActivity().onBackPressed()
            5 -> {
                val referralCard = target as ReferralCardItem
                // refreshCard and the debug log run on every click, even when nothing is shared
                // afterwards.
                referralCard.refreshCard()
                Logger2.tag("ReferralCodeView").debug("updateCardviewDisplayMode")
                // The predicate trim drops every leading and trailing char at or below a space,
                // control chars included, so "  AB12\n" becomes "AB12". A blank code or a missing
                // listener means nothing is shared.
                val code = referralCard.referralHolder.codeText.text.toString().trim { it <= ' ' }
                val shareListener = referralCard.listener
                if (shareListener != null && !TextUtils.isEmpty(code)) {
                    shareListener.onShareText(code)
                }
            }
            6 -> {
                val dialog = target as ProductPopupBottomSheetDialog
                // Any exception from reading the product or from the handler is logged and
                // swallowed, so a failing action cannot crash the click. A null additionalDetails
                // passes a null action.
                try {
                    val details = dialog.product.additionalDetails
                    dialog.actionHandler.onAction(details?.action, null)
                } catch (e: Exception) {
                    Log.e("ProductPopupBottomSheet", "Product popup action failed", e)
                }
            }
            7 -> {
                val viewModel = (target as SettingsAdapter).viewModel
                // A null autoBoostEnabled makes the click a no-op. The new state is the inverse of
                // the current one, so true gives enable=false and the API gets 0 at once.
                val value = viewModel.autoBoostEnabled.value
                if (value != null) {
                    val enable = !value
                    if (enable) {
                        // Turning on needs confirmation first; turning off applies directly.
                        viewModel.uiEvents.onNext(SettingsViewModel.ViewState.ShowConfirm(Runnable { viewModel.doAutoBoostApiAndSave(1) }, true))
                    } else {
                        viewModel.doAutoBoostApiAndSave(0)
                    }
                }
            }
            8 -> {
                val fragment = target as SpeedTestFragment
                // Pushes the fixed value 2023 to whatever subscribes to retrySignal.
                fragment.viewModel.retrySignal.onNext(2023)
            }
            9 -> {
                val fragment = target as SphereCardOrderFragmentV2
                // Nothing opens until the delivery slots have loaded. The list is copied into an
                // ArrayList because putParcelableArrayList takes one. Request code 1 tells this
                // sheet's result apart from the reasons sheet, which uses 2.
                val slots = fragment.viewModel.deliverySlotsLiveData.value
                if (slots != null) {
                    val sheet = SphereDeliverySlotBottomSheet()
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("items", ArrayList(slots))
                    sheet.arguments = bundle
                    sheet.setTargetFragment(fragment, 1)
                    sheet.show(fragment.parentFragmentManager, "SphereDeliverySlotBottomSheet")
                }
            }
            // selectActivationDate receives the fragment itself as its argument.
            10 -> (target as SphereActivatePassportFragment).let { it.selectActivationDate(it) }
            else -> (target as ChallengeFragment).clickSubmitButton()
        }
    }
}
