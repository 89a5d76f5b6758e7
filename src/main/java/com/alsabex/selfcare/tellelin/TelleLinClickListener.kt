/*
 * Dispatches a single view click to one handler chosen by caseId, with one branch for each value
 * from 0 to 19 and every other value going to MessageComposerAttachmentMenu. Each branch casts
 * target to the type it expects, so caseId and target must be paired when the listener is built; a
 * mismatched pair throws ClassCastException on click. The handlers dismiss dialogs, replace or pop
 * fragments, return activity results, push LiveData values or post analytics events. No state is
 * kept between clicks apart from what the target object holds.
 */
package com.alsabex.selfcare.tellelin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.commit
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteConfirmDialog
import com.alsabex.selfcare.ui.activity.SimcardStatusActivity
import com.alsabex.selfcare.ui.bills.BillsAdapter
import com.alsabex.selfcare.ui.dialog.delight.DelightRatingDialog
import com.alsabex.selfcare.ui.fragment.OfflineRoamingRatesFragment
import com.alsabex.selfcare.ui.profile.ProfileAdapter
import com.alsabex.selfcare.v2.dialogs.CojDealBottomSheet
import com.alsabex.selfcare.v2.faber.view.FaberFragment
import com.alsabex.selfcare.v2.login.EmailSNSRegisterFragment
import com.alsabex.selfcare.v2.login.LoginSignupMVVMFragment
import com.alsabex.selfcare.v2.multisim.view.MultiSimDeliveryDetailsFragment
import com.alsabex.selfcare.v2.multisim.view.MultiSimNewOrderSummaryFragment
import com.alsabex.selfcare.v2.quiltV2.view.ActionDialogFragment
import com.alsabex.selfcare.v2.referral.view.ReferralBroadcastDialog
import com.alsabex.selfcare.v2.shop.view.EntertainerConfirmDialogFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereLostCardDialog
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereActiveBiometricFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderConfirmationFragment
import com.alsabex.selfcare.v2.waiverform.view.DisputeWaiverStatusFragment
import app.zendesk.support.ZendeskRegistry
import instrumentation2.ClickStreamTracker
import zendesk.ui.android.conversation.composer.MessageComposerAttachmentMenu

/**
 * Click listener shared by several screens; [caseId] selects the handler that runs on [target].
 */
class TelleLinClickListener(val caseId: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseId) {
            0 -> {
                // requireContext throws if the fragment is not attached when the click arrives;
                // the trailing nulls fill the optional arguments of openArticle.
                ZendeskRegistry.zendeskSupport.openArticle((target as TelleLinFragment).requireContext(), 900000964906L, null, null)
            }
            1 -> {
                (target as CirclesInfiniteConfirmDialog).dismiss()
            }
            2 -> {
                // The result is an empty Intent, so the caller receives RESULT_OK with no extras;
                // setResult must come before finish for the caller to see it.
                val result = Intent()
                (target as SimcardStatusActivity).run {
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }
            }
            3 -> {
                (target as BillsAdapter).run {
                    // Assigning null through value notifies active observers synchronously, so
                    // this must run on the main thread, as click callbacks do.
                    viewModel.refreshPendingBills.value = null
                }

            }
            4 -> {
                (target as DelightRatingDialog).run {
                    onCloseClicked()
                }
            }
            5 -> {
                (target as OfflineRoamingRatesFragment).run {
                    listener?.createFragmentByType(14006, false)
                }
            }
            6 -> {
                (target as ProfileAdapter).viewModel.run {
                    val ids = ArrayList<String>()
                    ids.add("b96b7b11-e340-432f-a009-3b7c2431746a")
                    // The click is logged before the view-model state changes, so tracking happens
                    // even if an observer of versionLiveData navigates away.
                    ClickStreamTracker.track("f75b7386-6943-41f8-9109-4913044e58ac", ViewIdentifierType.uuid, null, UserAction.click, ids)
                    // savedState is replaced, not merged, so any earlier keys in it are dropped.
                    savedState = Bundle().apply { putBoolean("IS_FROM_SETTINGS", false) }
                    versionLiveData.value = 2009
                }
            }
            7 -> {
                (target as CojDealBottomSheet).run {
                    // Steps back one deal only when not already at the first; for example,
                    // selectedIndex 3 becomes 2 and deals[2] is bound, while 0 does nothing.
                    if (selectedIndex > 0) {
                        selectedIndex -= 1
                        bindDeal(deals[selectedIndex])
                    }
                }
            }
            8 -> {
                (target as FaberFragment).run {
                    fetchTokenAndLoad()
                }
            }
            9 -> {
                (target as EmailSNSRegisterFragment).submitEmail()
            }
            10 -> {
                (target as LoginSignupMVVMFragment).run {
                    updateInputMode(true)
                }
            }
            11 -> {
                (target as MultiSimDeliveryDetailsFragment).run {
                    val bundle = Bundle()

                    val shipmentFragment = MultiSimNewOrderSummaryFragment().apply { arguments = bundle }
                    // commit(true) allows the transaction to run after state is saved, so the
                    // replace is not rejected with an exception then.
                    childFragmentManager.commit(true) {
                        replace(R.id.content_container, shipmentFragment, "MultiSimsNewOrderSummaryFragment")
                        // Adding to the back stack lets Back return to the delivery details
                        // screen.
                        addToBackStack("MultiSimsNewOrderSummaryFragment")
                    }
                }
            }
            // The listener is told about the negative action and the Clevertap event is posted
            // only when arguments hold an Action under that key.
            12 -> {
                (target as ActionDialogFragment).run {
                    (arguments?.getSerializable("x_neg_action") as? Action)?.let { action ->
                        listener?.onAction(action, arguments?.getBundle("x_bundle"))
                        ClevertapUtils.postActionDialogEvent(action)
                    }
                    // dismiss is called only when a fragment manager exists and is not destroyed,
                    // which avoids dismissing a detached dialog.
                    val fTrans = fragmentManager?.takeIf { !it.isDestroyed }
                    fTrans?.let {
                        dismiss()
                    }
                }
            }
            13 -> {
                (target as ReferralBroadcastDialog).run {
                    // dismissAllowingStateLoss lets the dialog close even after its state has been
                    // saved.
                    dismissAllowingStateLoss()
                }
            }
            14 -> {
                (target as EntertainerConfirmDialogFragment).run {
                (tracker).trackPurchasePopupClose()
                    dialog?.dismiss()
                }
            }
            15 -> {
                (target as SphereDashboardFragment).run {
                    listener?.createFragment(12003, Bundle(), false)
                }
            }
            16 -> {
                (target as SphereLostCardDialog).run {
                    // The target fragment gets RESULT_OK with its own request code before the
                    // dialog closes, so it can react to the lost-card choice.
                    targetFragment?.let { target ->
                        target.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                    }
                    dialog?.dismiss()
                }
            }
            17 -> {
                (target as SphereActiveBiometricFragment).run {
                    viewModel.apply {
                        // The repository version is reset before setData runs, so setData sees the
                        // new version.
                        repository.setSphereVersion(0)
                    setData(false)
                    }
                }
            }
            18 -> {
                (target as SphereOrderConfirmationFragment).run {
                    Intent().also {
                        arguments?.getParcelableArrayList<Parcelable>("tutorial_cards")
                                ?.let { cardsList -> it.putExtra("tutorial_cards", cardsList) }
                        // The request code is the companion object's hashCode, so the parent must
                        // compare against the same value to recognise this result.
                        parentFragment?.onActivityResult(SphereOrderConfirmationFragment.Companion.hashCode(), Activity.RESULT_OK, it)
                    }
                    // The analytics call runs after the result is delivered, whether or not
                    // tutorial cards were present.
                    clientLazy.value.trackConfirmOrderClicked()
                }
            }
            19 -> {
                (target as DisputeWaiverStatusFragment).run {
                    val fragmentLength = requireActivity().supportFragmentManager.backStackEntryCount
                    // Navigation runs only when at least five entries are on the back stack;
                    // otherwise only the analytics event below is posted.
                    if (fragmentLength >= 5) {
                        try {
                            // The entry five from the top is read before popping; with seven
                            // entries it reads index 2, and the four pops that follow leave that
                            // entry on top.
                            var start = fragmentLength - 5
                            val topFragmentEntry = requireActivity().supportFragmentManager.getBackStackEntryAt(start)
                            val topFragment = topFragmentEntry.name ?: ""

                            for (i in 0..3) {
                                requireActivity().supportFragmentManager.popBackStack()
                            }
                            // The name of that entry picks which of the two screens to open next.
                            if(topFragment == "IntlHelpFragment"){
                                selectChargeListener?.createFragment(1005, null, false)
                            }else{
                                selectChargeListener?.createFragment(1004 ,null, false)
                            }
                        } catch (e: Exception) {
                            // Any exception from reading or popping entries is printed and
                            // swallowed, so the click still reaches the event below.
                            e.printStackTrace()
                        }

                    }
                    // The Okay tap is posted on every click, including when no navigation took
                    // place.
                    ClevertapUtils.postCtItemClickEvent(
                        Item.Tap,
                        Owner.CX,
                        mapOf(
                            "Item Type" to "Button",
                            "Item Location" to "Automated Waiver Rejected",
                            "Item Name" to "Okay",
                        ),
                    )
                }
            }
            else -> {
                // Every caseId not matched above lands here, so target must be a
                // MessageComposerAttachmentMenu for those values.
                MessageComposerAttachmentMenu.a(target as MessageComposerAttachmentMenu, v)
            }
        }
    }
}
