/*
 * Turns a View click into one of eighteen behaviours, chosen by the integer action given at
 * construction and applied to target, which each branch casts to the one type it expects. Actions
 * 0 through 16 each name a screen, dialog or card type, and every other value, negative ones
 * included, falls to the PaymentSheetActivity branch. The listener holds no state beyond those two
 * values. Each branch instead reads and mutates state on target, fires tracking calls, emits on
 * view-model signals or starts an activity. Pairing an action with a target of another type throws
 * ClassCastException at the cast, before any side effect runs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsabex.selfcare.dashboard.telco.view.dialog

import actions.OutstandingBillCard
import instrumentation2.ClickStreamTracker
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.landing.NCLDiscoverLandingFragment
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelFragment
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.ui.dialog.PayOutstandingBillsDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.SimpleDialogFragment
import com.alsabex.selfcare.ui.signature.SignatureActivity
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.v2.badges.RouletteFragment
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.v2.insurance.view.OrderDetailsFragment
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceBuyViewModel
import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.login.OTPFragmentV2
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.ralnenor.view.name.RalneNorLabelFragment
import com.alsabex.selfcare.v2.ralnenor.view.name.RalneNorLabelViewModel
import com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop.TelcoShopDateSetListener as DateSetListener
import com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop.TelcoShopDialog
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetLockFragment
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import navigation.FragmentNavigator
import app.contacts.ContactList
import util.ListUtils
import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * Shared click listener; [action] selects the handling applied to [target].
 */
class DialogButtonClickListener(val action: Int,
                                val target: Any) : View.OnClickListener {

    /**
     * The clicked view v is never read here; everything comes from target.
     */
    override fun onClick(v: View?) {
        when (action) {
            // Dismisses first, then calls the two listener callbacks in this order, so a null
            // listener skips both while the tracking and the optIn call with the remote-config
            // promoId still run.
            0 -> {
                val dialog = target as OptInDialog
                dialog.dismiss()
                dialog.listener?.onOptOut()
                dialog.listener?.onOptInConfirmed()
                OptInDialog.trackClick(R.string.opt_in_confirm_click)
                dialog.shopViewModel.optIn(dialog.remoteConfig.optInDialog.promoId)
            }
            1 -> {
                val fragment = target as NCLDiscoverLandingFragment
                fragment.discoverInstrumentation.trackAddPlanClicked()
                // Tracking runs before navigation, so the click is still recorded when listener is
                // null and navigate(10031, false) is skipped.
                fragment.listener?.navigate(10031, false)
            }
            2 -> (target as VelriVelFragment).requestData()
            3 -> {
                val fragment = target as ContactBroadcastFragment
                // isBroadcasting blocks repeat taps: while it is true a click does nothing,
                // tracking included. This listener sets it back to false only in the
                // empty-selection branch.
                if (!fragment.isBroadcasting) {
                    fragment.isBroadcasting = true
                    val selectedContacts = fragment.selectedContactsMap
                    if (selectedContacts.isEmpty()) {
                        // A previous error dialog that is still showing is cancelled before its
                        // reference is replaced, so two error dialogs are not stacked.
                        if (fragment.errorDialog?.isShowing == true) {
                            fragment.errorDialog?.cancel()
                        }
                        val errorDialog = ErrorDialogs.createSimpleDialogFromResources(fragment.activity, R.string.dialog_error_title_network,
                                R.string.dialog_error_message_select_atleast_1_contact)
                        fragment.errorDialog = errorDialog
                        errorDialog.show()
                        fragment.isBroadcasting = false
                    } else {
                        val numbers = ArrayList<String>()
                        // Contacts with a null phoneNumber are skipped. With three selected and
                        // one lacking a number, two numbers are broadcast while contactsCount
                        // below still reports 3.
                        for ((_, contact) in selectedContacts) {
                            contact.phoneNumber?.let { numbers.add(it) }
                        }
                        fragment.viewModel.broadcastContacts(ContactList(numbers))
                    }
                    // Tracking runs on both branches, including an empty selection with
                    // contactsCount 0. A null allContactsSelected is sent as JSON null rather than
                    // being left out.
                    val properties = JsonObject()
                    val allContactsSelected = fragment.allContactsSelected
                    properties.add("allContactsSelected",
                            if (allContactsSelected == null) JsonNull.INSTANCE else JsonPrimitive(allContactsSelected))
                    properties.addProperty("contactsCount", selectedContacts.size)
                    ClickStreamTracker.track("f14a079d-2563-4b59-8f40-0afdd7412559", ViewIdentifierType.referral, null,
                            UserAction.click, ListUtils.listOf("59e68def-6586-4116-8174-afe3726d82de"), properties)
                }
            }
            4 -> {
                val card = target as OutstandingBillCard
                val context = card.context
                val intent = Intent(context, PayOutstandingBillsDialog::class.java)
                // Branches are tested in order, and a Kotlin Boolean is Serializable on the JVM,
                // so the single true value goes through the first branch. A value of any other
                // type would be dropped without an extra.
                val extras = LinkedHashMap<String, Any>()
                extras["register_listener"] = true
                for (key in extras.keys) {
                    when (val value = extras[key]) {
                        is Serializable -> intent.putExtra(key, value)
                        is String -> intent.putExtra(key, value)
                        is Boolean -> intent.putExtra(key, value)
                    }
                }
                // The dialog is started for a result with request code 7717 only when the card's
                // context is an Activity; with any other context nothing is launched.
                if (context is Activity) {
                    context.startActivityForResult(intent, 7717)
                }
            }
            5 -> (target as BaseFragment.ToolbarHolder).outer.onNavIconClicked()
            6 -> {
                val dialog = target as SimpleDialogFragment
                // When the target fragment can still be found by its tag, the result goes to it
                // with the stored request code, -1 (Activity.RESULT_OK) and an Intent whose action
                // is the x-btn1-act argument. The method then returns without dismissing.
                if (dialog.targetFragment != null) {
                    val fragmentManager = dialog.fragmentManager
                    val fragment = if (fragmentManager != null) {
                        fragmentManager.findFragmentByTag(dialog.targetFragment?.tag)
                    } else {
                        null
                    }
                    // Deliver the result to the target fragment while it is still attached
                    if (fragment != null) {
                        dialog.targetFragment?.onActivityResult(dialog.targetRequestCode, -1,
                                Intent(dialog.arguments?.getString("x-btn1-act")))
                        return
                    }
                }
                // as? yields null when the activity is not a FragmentNavigator. In that case no
                // action is opened, but the dialog is still dismissed.
                val actionHandler: FragmentNavigator? = dialog.activity as? FragmentNavigator
                actionHandler?.openAction(dialog.arguments?.getString("x-btn1-act"), null)
                dialog.dismiss()
            }
            7 -> (target as SignatureActivity).updateActionButtons(false)
            8 -> {
                val fragment = target as RouletteFragment
                // Without a shareAction the click does nothing, not even tracking.
                if (fragment.shareAction != null) {
                    fragment.analytics.trackShareTheJoySpinButton(fragment.challengeTitle)
                    fragment.listener?.onAction(fragment.shareAction, null)
                }
            }
            9 -> {
                val fragment = target as SectionsFragment
                val model = fragment.viewModel
                // The value 2053 is only emitted to scrollSubject; any reaction to it comes from
                // that subject's subscribers.
                model.scrollSubject.onNext(2053)
            }
            10 -> {
                val fragment = target as OrderDetailsFragment
                fragment.tracker.trackSubscriptionDetailClick()
                val model = fragment.viewModel
                model.checkout()
            }
            11 -> {
                val fragment = target as OTPFragmentV2
                // The Start event is submitted before resendOtp is called.
                fragment.viewModel.submitAction(LoginFlowViewModel.Event2.Start, true)
                fragment.resendOtp()
            }
            12 -> {
                val fragment = target as ManualDiagnosisFragment
                val model = fragment.viewModel
                // The toast resource is emitted before the Android wireless-settings action
                // string. Secondary action 7 emits the same pair.
                model.toastSignal.onNext(R.string.manual_diagnosis_network_settings)
                model.messageSignal.onNext("android.settings.WIRELESS_SETTINGS")
            }
            13 -> {
                val fragment = target as RalneNorLabelFragment
                // A null name or label is tracked as an empty string. status becomes SAVING before
                // refresh(false) is called.
                fragment.tracker.trackDeviceNameLabel(fragment.viewModel.name ?: "")
                fragment.tracker.trackDeviceTypeLabel(fragment.viewModel.label ?: "")
                val model = fragment.viewModel
                model.status = RalneNorLabelViewModel.ActionStatus.SAVING
                fragment.viewModel.refresh(false)
            }
            14 -> {
                val dialog = target as TelcoShopDialog
                // The picker is built on today's date from createSingaporeCalendar, and updateDate
                // below moves it to selectedDate. Calendar.MONTH is zero-based, which is what
                // DatePickerDialog expects.
                val calendar = TelcoShopDialog.createSingaporeCalendar()
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val datePickerDialog = DatePickerDialog(dialog.context, R.style.DatePickerDialogStyle,
                        DateSetListener(dialog), year, month, day)
                // The lowest pickable day is the current instant. The highest is today plus
                // maxStartDay days, so maxStartDay 14 allows two weeks ahead; with no variant or
                // no maxStartDay the offset is -1.
                datePickerDialog.datePicker.minDate = Date().time
                val maxDate = TelcoShopDialog.createSingaporeCalendar()
                maxDate.add(Calendar.DAY_OF_MONTH, dialog.selectedVariant?.maxStartDay ?: -1)
                datePickerDialog.datePicker.maxDate = maxDate.timeInMillis
                val selectedDate = dialog.selectedDate
                datePickerDialog.datePicker.updateDate(selectedDate.get(Calendar.YEAR),
                        selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH))
                datePickerDialog.show()
            }
            15 -> (target as SphereDashboardFragment).homeViewModel.showAppHelp()
            16 -> (target as SpherePinResetLockFragment).navParent.dismiss()
            else -> (target as PaymentSheetActivity).run {
                clearErrorMessages()
                viewModel.checkout(PaymentSheetViewModel.CheckoutIdentifier.SheetBottomBuy)
            }
        }
    }
}
