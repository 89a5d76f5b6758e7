/*
 * Dispatches a secondary-button click to one of thirteen behaviours picked by action, casting
 * target to the type that branch works on. Actions 0 through 11 are numbered, and every other
 * value treats target as a MessagingActivity. No state is kept beyond the two constructor values.
 * Branches act through target's own members: tracking, view-model signals, activity results or
 * dialogs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.content.ComponentName
import android.content.Intent
import android.graphics.PathMeasure
import android.os.Bundle
import android.view.View
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetAction
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.ui.bills.BillsAdapter
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.OutstandingBillDialogFragment
import com.alsabex.selfcare.ui.signature.SignatureActivity
import com.alsabex.selfcare.v2.ecosystem.pg.view.PGView
import com.alsabex.selfcare.v2.multisim.view.MultiSimNewOrderSummaryFragment
import com.alsabex.selfcare.v2.multisim.viewmodel.MultiSimViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereUnlockCardSuccessFragment
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.model.PaymentSelection
import app.dialog.MessageDialog.Builder.Options as SphereDialogOptions
import dialogs.SphereDialogFragment
import logging.LogWriter as FragmentExtensions
import zendesk.classic.messaging.MessagingActivity

/**
 * Shared click listener; [action] selects the handling applied to [target].
 */
class DialogSecondaryClickListener(val action: Int,
                                   val target: Any) : View.OnClickListener {

    /**
     * v is used only by the fallback branch, which passes it on to MessagingActivity.m0.
     */
    override fun onClick(v: View?) {
        when (action) {
            // The cancel click is always tracked. The follow-up dialog appears only when remote
            // config carries a popup, and this branch never dismisses the opt-in dialog itself.
            0 -> {
                val dialog = target as OptInDialog
                OptInDialog.trackClick(R.string.opt_in_cancel_click)
                val popup = dialog.remoteConfig.optInDialog.popup
                if (popup != null) {
                    // The lambda fills a fresh Options, which is then copied into the arguments
                    // Bundle. Missing button labels stay null, and builder.extras goes in last, so
                    // an extra with one of the four keys overwrites that value.
                    val configure: SphereDialogOptions.() -> Unit = {
                        title = popup.title
                        positiveButton = popup.button?.confirm
                        negativeButton = popup.button?.cancel
                        message = popup.message
                    }
                    val builder = SphereDialogOptions()
                    configure(builder)
                    val sphereDialog = SphereDialogFragment()
                    val bundle = Bundle()
                    bundle.putString("x_title", builder.title)
                    bundle.putString("x_pos_btn", builder.positiveButton)
                    bundle.putString("x_neg_btn", builder.negativeButton)
                    bundle.putString("x-msg", builder.message)
                    bundle.putAll(builder.extras)
                    sphereDialog.arguments = bundle
                    // The opt-in dialog becomes the target fragment with request code 1234.
                    sphereDialog.setTargetFragment(dialog, 1234)
                    FragmentExtensions.showDialog(dialog, sphereDialog, "SphereDialogFragment")
                }
            }
            1 -> {
                // The registration screen is addressed by an explicit class name in the app's own
                // package and launched with NAV_BUY_PLAN true. The splash activity is then
                // finished, so Back does not return to it.
                val activity = target as SplashAnimationActivity
                val intent = Intent()
                val packageName = activity.packageName
                intent.setComponent(ComponentName(packageName, "com.alsabex.selfcare.RegistrationScreen"))
                intent.putExtra("NAV_BUY_PLAN", true)
                activity.startActivity(Intent(intent))
                activity.finish()
            }
            2 -> (target as BillsAdapter).viewModel.showUsageLogs.value = true
            3 -> (target as OutstandingBillDialogFragment).dismiss()
            4 -> {
                val activity = target as SignatureActivity
                activity.signatureCanvas
                val path = activity.signatureCanvas.path
                // Only paths of at least 10 px count as a signature
                if (!(PathMeasure(path, false).length < 10.0f)) {
                    val bitmap = activity.signatureCanvas.getBitmap()
                    val intent = Intent()
                    intent.putExtra("signature_image", bitmap)
                    activity.setResult(-1, intent)
                } else {
                    activity.setResult(0)
                }
                activity.finish()
            }
            5 -> {
                val pgView = target as PGView
                // The poll is tracked before the SUGGEST_QUESTION action, with a null payload, is
                // dispatched to the widget host.
                pgView.pollGameTracker.value.trackPollSuggested()
                val widgetAction = WidgetAction(ActionType.SUGGEST_QUESTION, null)
                pgView.widgetHost.dispatchAction(widgetAction)
            }
            6 -> {
                val fragment = target as MultiSimNewOrderSummaryFragment
                // The PlaceNewOrder intent is submitted before the CleverTap event with its fixed
                // item properties is tracked.
                fragment.getViewModel().submitAction(MultiSimViewModel.Intent2.PlaceNewOrder, true)
                ClevertapUtils.trackEvent(Item.Button, Owner.Growth,
                        mapOf(Pair("Item Type", "Button"),
                                Pair("Item Location", "Multi SIM order summary"),
                                Pair("Item Name", "Order now")))
            }
            7 -> {
                val fragment = target as ManualDiagnosisFragment
                val model = fragment.viewModel
                model.toastSignal.onNext(R.string.manual_diagnosis_network_settings)
                model.messageSignal.onNext("android.settings.WIRELESS_SETTINGS")
            }
            8 -> {
                val fragment = target as NetworkDiagnosisFragment
                val model = fragment.viewModel
                // The toast resource is emitted before code 1001 is pushed on errorSignal.
                model.toastSignal.onNext(R.string.network_diagnosis_back_to_dashboard)
                model.errorSignal.onNext(1001)
            }
            9 -> (target as SphereDashboardFragment).homeViewModel.showAppHelp()
            10 -> {
                val fragment = target as SphereUnlockCardSuccessFragment
                // A missing target fragment skips the result, which is request code 100, RESULT_OK
                // and an empty Intent. A missing activity skips the back press; each null is
                // handled separately.
                fragment.targetFragment?.onActivityResult(100, -1, Intent())
                fragment.activity?.onBackPressed()
            }
            // Content is hidden first. The current selection is kept in lastSelectedPaymentMethod
            // before it is overwritten with GooglePay.
            11 -> (target as PaymentSheetActivity).viewModel.run {
                setContentVisible(false)
                lastSelectedPaymentMethod = selection.value
                updateSelection(PaymentSelection.GooglePay)
            }
            else -> MessagingActivity.m0(target as MessagingActivity, v)
        }
    }
}
