/*
 * Runs one of several unrelated click actions, chosen by an integer type code fixed at
 * construction. Each branch casts target to the class that its code expects, so a mismatched pair
 * throws ClassCastException only when the view is clicked. Branches dismiss dialogs, open system
 * or app screens, navigate through FragmentNavigator, forward to view models, log click-stream
 * events, or call a private SDK method by reflection. Any code outside 0–9 falls through to
 * ButtonBannerView.g. The file-level suppression lets this code compile against members not
 * visible outside their own module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.clicks

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.widgets.TwoButtonImageDialog
import com.alsabex.selfcare.faq.category.CategoryFragment
import com.alsabex.selfcare.ui.activity.CreditCardUpdateActivity
import com.alsabex.selfcare.ui.dialog.AccountAccessibilityDialog
import com.alsabex.selfcare.ui.dialog.canceltermination.CancelTerminationDialog
import com.alsabex.selfcare.ui.dialog.canceltermination.ProactiveChurnDialog
import com.alsabex.selfcare.ui.dialog.canceltermination.pager.util.InstrumentationMapper
import com.alsabex.selfcare.ui.fragment.CancelTerminationFragment
import com.alsabex.selfcare.v2.dialogs.SubscriptionItem
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.alsabex.selfcare.v2.survey.kycplus.QuestionsActionHandler
import com.alsabex.selfcare.v2.survey.kycplus.QuestionsFragment
import com.google.gson.JsonObject
import navigation.FragmentNavigator
import foregroundnotification.ForegroundNotificationDialog
import instrumentation2.ClickStreamTracker
import zendesk.ui.android.common.buttonbanner.ButtonBannerView
import util.ListUtils
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import com.stripe.android.paymentsheet.PaymentOptionsActivity

/**
 * Click listener that runs the action selected by [type] on [target].
 */
class ActionClickListener(val type: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val dialog = target as TwoButtonImageDialog
                // dismiss() throws IllegalStateException once the host state is saved, so the
                // fallback still closes the dialog instead of crashing on a late click.
                try {
                    dialog.dismiss()
                } catch (e: IllegalStateException) {
                    dialog.dismissAllowingStateLoss()
                }
                val actionType = dialog.dialogInfo.actionType
                when (actionType) {
                    TwoButtonImageDialog.DialogActionType.ENABLE_NOTIFICATION -> {
                        // The settings action and package extra exist from API 26 on; on older
                        // devices this branch neither opens settings nor tracks the click.
                        if (Build.VERSION.SDK_INT >= 26) {
                            val activity = dialog.activity
                            // A detached dialog has no activity, so the settings screen is
                            // skipped, but the click is still tracked below.
                            if (activity != null) {
                                // Opens the system notification settings of this app
                                val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                                activity.startActivity(intent)
                            }
                            val info = dialog.dialogInfo
                            val properties = JsonObject()
                            properties.addProperty("buttonText", dialog.dialogInfo.primaryButton)
                            // The event uses a fixed identifier, the dialog's parentPageId as a
                            // one-element page list, and the primary button text as its only
                            // property.
                            ClickStreamTracker.track(
                                "d2e8e549-4153-4e9e-8a30-0a4ee3de664e", ViewIdentifierType.modal, null,
                                UserAction.click, ListUtils.of(info.parentPageId), properties
                            )
                        }
                    }
                    TwoButtonImageDialog.DialogActionType.SAVE_CINEMA_LIMIT_REACHED -> {
                        // The flag travels in the argument bundle of the fragment created for
                        // destination 10039.
                        val bundle = Bundle().apply { putBoolean("is_from_movie_detail", true) }
                        val context = dialog.context
                        if (context != null) {
                            (context as FragmentNavigator).createFragmentWithArgs(10039, bundle, false)
                        }
                    }
                    else -> throw IllegalStateException("Define action for $actionType")
                }
            }
            1 -> {
                val fragment = target as CategoryFragment
                // SENDTO takes its data URI from the ncl_feedback_email_uri string resource.
                val intent = Intent("android.intent.action.SENDTO")
                val string = fragment.getString(R.string.ncl_feedback_email_uri)
                intent.data = Uri.parse(string)
                val context = fragment.context
                // A fragment without a context sends nothing and gives no feedback.
                if (context != null) {
                    val packageManager = context.packageManager
                    // Only send when an app can handle the e-mail intent
                    if (packageManager != null && packageManager.resolveActivity(intent, 0) != null) {
                        fragment.startActivity(intent)
                    }
                }
            }
            2 -> {
                val dialog = target as AccountAccessibilityDialog
                val params = CreditCardUpdateActivity.UpdateDialog()
                params.listener = dialog.callback
                // Returning before the static sharedInstance is assigned means a detached dialog
                // leaves the previous value in place and starts nothing.
                val context = dialog.context ?: return
                CreditCardUpdateActivity.UpdateDialog.sharedInstance = params
                context.startActivity(Intent(context, CreditCardUpdateActivity::class.java))
            }
            3 -> {
                val fragment = target as CancelTerminationFragment
                // pageRedirection picks the activity to launch, but both targets get the same perk
                // extras and request code 1396, which identifies the result in onActivityResult.
                val intent = if (fragment.pageRedirection) {
                    Intent(fragment.activity, CancelTerminationDialog::class.java)
                } else {
                    Intent(fragment.activity, ProactiveChurnDialog::class.java)
                }
                intent.putExtra("perk", fragment.selectedPerkId)
                intent.putExtra("perkTitle", fragment.selectedPerkTitle)
                fragment.startActivityForResult(intent, 1396)
                // Instrumentation is logged after the launch request, whichever activity was
                // chosen.
                fragment.logInstrumentation(InstrumentationMapper.LOGGING_FOR_CANCEL_BUTTON)
            }
            4 -> {
                val dialog = target as SubscriptionItem
                val tracker = dialog.shopInstrumentation.addonTracker
                val item = dialog.item
                // The last argument is the inverted enabled flag as a string, so an enabled item
                // reports "false". A null tracker skips tracking, but the dialog is still
                // dismissed.
                tracker?.trackProductClose(item.id, ViewIdentifierType.addon.name, (!item.enabled).toString())
                dialog.dismiss()
            }
            5 -> {
                val notificationDialog = target as ForegroundNotificationDialog
                val deepLink = notificationDialog.targetUrl
                // Without a targetUrl the listener navigates to destination 2002; otherwise the
                // URL is opened as an action. A null listener does neither.
                if (deepLink == null) {
                    notificationDialog.listener?.navigate(2002, false)
                } else {
                    notificationDialog.listener?.openAction(deepLink, null)
                }
                // The dialog is dismissed in both cases, even when no listener handled the click.
                notificationDialog.dialog?.dismiss()
            }
            6 -> {
                val fragment = target as MarketingSettingsFragment
                // The fragment only forwards the click; saving happens in its view model.
                fragment.viewModel.saveMarketingSettings()
            }
            7 -> {
                val fragment = target as QuestionsFragment
                // The view model receives a Reset action with false as the second argument.
                fragment.viewModel.submitAction(QuestionsActionHandler.Action2.Reset, false)
            }
            // The method is looked up by name on each click, so if the SDK renames or removes it,
            // this branch throws NoSuchMethodException at runtime.
            8 -> {
                // showHideDropdown is private in the SDK's delegate.
                DropdownMenuEndIconDelegate::class.java.getDeclaredMethod("showHideDropdown")
                    .apply { isAccessible = true }.invoke(target as DropdownMenuEndIconDelegate)
            }
            // The click is forwarded to the activity's view model, which handles the user's
            // selection.
            9 -> (target as PaymentOptionsActivity).viewModel.onUserSelection()
            else -> ButtonBannerView.g(target as ButtonBannerView, v)
        }
    }
}
