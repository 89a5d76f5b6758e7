/*
 * Sends clicks from many unrelated screens through one listener. The integer id picks a branch,
 * and each branch casts owner to the type it expects, so an id paired with the wrong owner fails
 * with a ClassCastException at click time. Most branches send a tracking event and then navigate,
 * dismiss, refresh, or report a result to a parent fragment through onActivityResult. Ids 0 to 17
 * have their own branches, and every other value falls to the sheet-cancel branch. The file-level
 * suppression lets the code reach members that would otherwise be invisible from this package.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsabex.selfcare.discover.landing

import androidx.appcompat.app.AlertDialog.Builder
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.MoviesSearchFragment
import com.alsabex.selfcare.tellelin.TelleLinFragment
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.noncircles.ui.fragment.NCLDashBoardFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLOnboardingUserChoiceFragment
import com.alsabex.selfcare.ui.activity.SGSimActivationActivity
import com.alsabex.selfcare.ui.dialog.delight.DelightRatingDialog
import com.alsabex.selfcare.ui.fragment.OfflineRoamingMenuFragment
import com.alsabex.selfcare.unlimiteddata.rollover.view.RolloverPopupDialog as UnlimitedRollOverConfirmDialog
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverDeactiveFragment
import com.alsabex.selfcare.unlimiteddata.rollover.viewmodel.UnlimitedDataRollOverViewModel
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.dialogs.CojDealBottomSheet
import com.alsabex.selfcare.v2.insurance.view.OrderConfirmFragment
import com.alsabex.selfcare.v2.login.EmailLogInFragment
import com.alsabex.selfcare.v2.login.LoginDialogClickListener
import com.alsabex.selfcare.v2.login.LoginSignupMVVMFragment
import com.alsabex.selfcare.v2.quiltV2.view.ActionDialogFragment
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyStatusFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetRequestFragment
import com.alsabex.selfcare.v2.waiverform.view.DisputeWaiverStatusFragment
import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import helpers.ListUtils
import kotlin.Pair
import navigation.FragmentNavigator
import instrumentation2.ClickStreamTracker

/**
 * Click listener shared by several screens; [id] selects the handler and [owner] is the object it acts on.
 */
class SwitchClickListener(
    val id: Int,
    val owner: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                val adapter = owner as DiscoverLandingAdapter
                // Paging is left entirely to the adapter's callback; this branch sends no tracking
                // event.
                adapter.callback.onLoadMore()
            }
            1 -> {
                val fragment = owner as MoviesSearchFragment
                ClickStreamTracker.sendTracked(
                    "bfe9b001-03ef-4b95-9043-947996ec1413",
                    ViewIdentifierType.movies,
                    null,
                    UserAction.click,
                    ListUtils.fromArray(arrayOf("0d8a9832-9671-11e9-bc42-526af7764f64")),
                    null
                )
                // The keyboard is hidden before going back, so it does not stay open over the
                // previous screen.
                ViewUtils.hideKeyboard(fragment.view)
                // When the fragment is detached, activity is null and no back navigation happens,
                // although the tracking event has already been sent.
                fragment.activity?.onBackPressed()
            }
            2 -> {
                val fragment = owner as TelleLinFragment
                val url = fragment.getString(R.string.dream_plan_google_form1)
                // The web view opens only while the fragment is attached, but the page tracking
                // below runs either way.
                if (fragment.activity != null) {
                    SelfCareUtils.openWebView(false, true, url, fragment.activity)
                }
                ClickStreamTracker.trackPage(
                    R.string.dream_plan_4,
                    UserAction.click,
                    ViewIdentifierType.telleLin)
            }
            3 -> {
                val fragment = owner as NCLDashBoardFragment
                fragment.onRefresh()
            }
            4 -> {
                val fragment = owner as NCLOnboardingUserChoiceFragment
                // isTelcoChoice only picks one of two pairs of tracking identifiers; both choices
                // then go on to the same home-screen intent.
                val isPrimaryChoice = fragment.isTelcoChoice
                ClickStreamTracker.sendTracked(
                    if (isPrimaryChoice) "38ad5a01-a547-4a94-87b1-1f77f479fa17" else "82f27d51-9bb9-4344-a069-8ae9e99353af",
                    ViewIdentifierType.uuid,
                    null,
                    UserAction.click,
                    ListUtils.fromItem(if (isPrimaryChoice) "7a97f59e-e5e6-476a-a936-e7b6cbca37b0" else "345a296c-a9ff-4119-9618-ae4be784f126"),
                    null
                )
                val intent = Intent()
                val context = fragment.requireContext()
                androidx.compose.ui.input.pointer.q_2.setHomeActivity(context, intent, false)
                // The extra tells the started screen that it was reached from onboarding.
                intent.putExtra("IS_FROM_ONBOARDING_CHOICE", true)
                fragment.startActivity(intent)
                // Finishing the current activity after starting the new one takes it off the task,
                // so Back does not return to the choice screen.
                fragment.activity?.finish()
            }
            5 -> {
                val dialog = owner as DelightRatingDialog
                dialog.onCloseClicked()
            }
            6 -> {
                val navigator = owner as FragmentNavigator
                navigator.navigate(14001, true)
            }
            7 -> {
                val fragment = owner as OfflineRoamingMenuFragment
                // Unlike id 6, which calls the navigator owner directly, this branch goes through
                // the fragment's optional callbacks and does nothing when they are null.
                fragment.callbacks?.navigate(14004, false)
            }
            8 -> {
                val fragment = owner as UnlimitedRollOverDeactiveFragment
                // Without a popup description neither the dialog nor the feedback error is shown,
                // though the click is still tracked below when the view model exists.
                if (fragment.popupInfo?.popupDescription != null) {
                    // Feedback must have at least ten characters. For example, "too slow" (8) sets
                    // the error and focuses the field, while "not needed now" (14) opens the
                    // confirmation dialog. A null etFeedback turns into the string "null" (4
                    // characters), so the error branch runs and its null-checked calls do nothing.
                    if (fragment.etFeedback?.text.toString().length >= 10) {
                        val popupInfo = fragment.popupInfo
                        val action = PurchaseAddonApiRequest.AddonAction.UNSUBSCRIBE.value
                        val childFragmentManager = fragment.childFragmentManager
                        val transaction = childFragmentManager.beginTransaction()
                        val previous = fragment.childFragmentManager
                            .findFragmentByTag("UnlimitedRollOverConfirmDialogFragment")
                        if (previous != null) {
                            transaction.remove(previous)
                        }
                        transaction.addToBackStack(null)
                        val context = fragment.requireContext()
                        val viewModel = fragment.viewModel
                        val feedback = fragment.etFeedback?.text.toString()
                        // The dialog gets the unsubscribe action code and the entered feedback,
                        // and it is stored in popupDialog so the fragment holds a reference to it.
                        val confirmDialog = UnlimitedRollOverConfirmDialog(context, popupInfo, viewModel, action, feedback)
                        confirmDialog.show()
                        fragment.popupDialog = confirmDialog
                    } else {
                        fragment.etFeedback?.requestFocus()
                        fragment.etFeedback?.error = fragment.getString(R.string.rollover_feedback_text_error)
                    }
                }
                // Tracking depends only on the view model being present, not on whether the dialog
                // opened or the feedback error was shown.
                if (fragment.viewModel != null) {
                    val itemLocation = fragment.getString(R.string.item_location1)
                    val itemName = fragment.getString(R.string.ul_item_name1)
                    UnlimitedDataRollOverViewModel.trackButtonClick(itemLocation, itemName)
                }
            }
            9 -> {
                val sheet = owner as CojDealBottomSheet
                sheet.dismiss()
            }
            10 -> {
                val fragment = owner as OrderConfirmFragment
                // The request code is OrderConfirmFragment.hashCode() and the result code is 4, so
                // the parent must match on that same pair to handle the result.
                fragment.requireParentFragment().onActivityResult(OrderConfirmFragment.hashCode(), 4, null)
            }
            11 -> {
                val fragment = owner as EmailLogInFragment
                val arguments = fragment.arguments
                // With IS_SIGN_IN set to true the screen simply goes back. Missing arguments or a
                // false flag instead ask the parent, through onActivityResult, to switch to email
                // sign-up.
                if (arguments != null && arguments.getBoolean("IS_SIGN_IN")) {
                    fragment.requireActivity().onBackPressed()
                } else {
                    val bundle = bundleOf("NAV_EMAIL_SIGN_UP" to true)
                    fragment.parentFragment?.onActivityResult(
                        EmailLogInFragment.hashCode(),
                        -1,
                        Intent().putExtras(bundle)
                    )
                }
            }
            12 -> {
                val fragment = owner as LoginSignupMVVMFragment
                val activity = fragment.activity
                // Nothing happens when the fragment is detached from its activity.
                if (activity != null) {
                    var activateSimUrl = fragment.loginRC.activateSimFlow.activateSimUrl
                    // A null or empty configured URL falls back to the string resource; the intent
                    // extra below applies the same fallback again.
                    if (activateSimUrl == null || activateSimUrl.length == 0) {
                        activateSimUrl = fragment.getString(R.string.circles_activate_sim_url)
                    }
                    // Devices above API level 23 open the in-app activation screen unless the URL
                    // starts with "browser" (case-sensitive). The other cases hand the URL to an
                    // external app.
                    if (Build.VERSION.SDK_INT > 23 && !activateSimUrl.startsWith("browser", false)) {
                        val loginRC = fragment.loginRC
                        val intent = Intent(activity, SGSimActivationActivity::class.java)
                        val configuredUrl = loginRC.activateSimFlow.activateSimUrl
                        intent.putExtra(
                            "x-url",
                            if (configuredUrl == null || configuredUrl.length == 0)
                                activity.getString(R.string.circles_activate_sim_url)
                            else configuredUrl
                        )
                        activity.startActivity(intent)
                    } else {
                        val url = activateSimUrl.replace("browser", "https")
                        val webviewParam = fragment.getString(R.string.circles_activate_sim_url_webview_param)
                        // When openUrl returns false, a non-cancelable message dialog with a
                        // single OK button is shown instead.
                        if (!SelfCareUtils.openUrl(activity, url.replace(webviewParam, ""))) {
                            val builder = Builder(activity, 0)
                            val message = fragment.getString(R.string.circles_webpage_no_browser_installed)
                            builder.setMessage(message)
                            builder.setCancelable(false)
                            builder.setPositiveButton(fragment.getString(R.string.ok), LoginDialogClickListener())
                            builder.show()
                        }
                    }
                }
            }
            13 -> {
                val dialog = owner as ActionDialogFragment
                // as? gives null when the argument is missing or is not an Action, and that skips
                // both the listener call and the event tracking.
                val action = dialog.arguments?.getSerializable("x_pos_action") as? Action
                if (action != null) {
                    dialog.listener?.onAction(action, dialog.arguments?.getBundle("x_bundle"))
                    ClevertapUtils.trackAction(action)
                }
                val fragmentManager = dialog.fragmentManager
                // The dialog is dismissed only when a fragment manager exists and has not saved
                // its state, because dismissing after state is saved raises an
                // IllegalStateException.
                if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                    dialog.dismiss()
                }
            }
            14 -> {
                val fragment = owner as SphereDashboardFragment
                // The card type is tracked as PHYSICAL only when the current card is physical; any
                // other type is tracked as VIRTUAL.
                fragment.pageTracker.trackTopUpClicked(if (fragment.getCurrentCardType() == Card.Type.PHYSICAL) CardType.PHYSICAL else CardType.VIRTUAL)
                // The opened screen reports back to this fragment's parent with request code 300,
                // which reloads the balance.
                val next = fragment.listener?.createFragment(12007, Bundle(), false)
                // When listener is null, next is null too, so no target fragment is set.
                next?.setTargetFragment(fragment.parentFragment, 300)
            }
            15 -> {
                val fragment = owner as RebuyStatusFragment
                // The request code is RebuyStatusFragment.hashCode() and the result code is 16, so
                // the parent must compare against the same values.
                fragment.requireParentFragment().onActivityResult(RebuyStatusFragment.hashCode(), 16, null)
            }
            16 -> {
                val fragment = owner as SpherePinResetRequestFragment
                fragment.navParent.onActionClicked()
            }
            17 -> {
                val fragment = owner as DisputeWaiverStatusFragment
                // popBackStack is asynchronous, so the three pops are queued rather than applied
                // at once, and the fragment requested below is created after they have been
                // queued.
                for (i in 0 until 3) {
                    fragment.requireActivity().supportFragmentManager.popBackStack()
                }
                // A null selectChargeListener skips opening the new screen, but the tap is still
                // reported to the tracker.
                fragment.selectChargeListener?.createFragment(130001, null, false)
                ClevertapUtils.trackEvent(
                    Item.Tap,
                    Owner.CX,
                    mapOf(
                        Pair("Item Type", "Button"),
                        Pair("Item Location", "Automated Waiver Rejected"),
                        Pair("Item Name", "Submit Again")
                    )
                )
            }
            else -> {
                // Any other id treats owner as a BaseSheetActivity and cancels its sheet, as a tap
                // outside the sheet does.
                (owner as BaseSheetActivity<*>).viewModel.onUserCancel()
            }
        }
    }
}
