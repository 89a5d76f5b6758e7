/*
 * Builds and shows a two-button dialog asking the user to turn on notifications. Texts come from
 * string resources, a modal view-loaded click-stream event tagged with source is sent, and then
 * the dialog info is handed to a new TwoButtonImageDialog through its arguments bundle.
 */
package app.dialogs

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.widgets.TwoButtonImageDialog
import utils.ListUtils
import instrumentation2.ClickStreamTracker

object NotificationDialogHelper {

    fun showEnableNotificationDialog(
        notificationsInfo: String?,
        fragment: FragmentActivity,
        childFragmentManager: FragmentManager,
        source: String,
    ) {
        // A null notificationsInfo falls back to a default suffix string, which is appended to the
        // heading after a space.
        val newNotificationInfo =
            notificationsInfo ?: fragment.getString(R.string.enable_notification_suffix)
        val dialogInfo = TwoButtonImageDialog.DialogInfo(
            heading = fragment.getString(R.string.notification_enable_dialog_heading) + " " + newNotificationInfo,
            drawableResId = R.drawable.icon_bell,
            body = fragment.getString(R.string.enable_notification_dialog_body),
            primaryButton = fragment.getString(R.string.enable_notification_action_button_text),
            secondaryButton = fragment.getString(R.string.enable_notification_secondary_button_text),
            actionType = TwoButtonImageDialog.DialogActionType.ENABLE_NOTIFICATION,
            parentPageId = source
        )
        // source serves both as the dialog's parent page id and as the single attribute of this
        // tracked event, which is sent before the dialog is shown.
        ClickStreamTracker.sendTracked(
            "d2e8e549-4153-4e9e-8a30-0a4ee3de664e",
            ViewIdentifierType.modal,
            null,
            UserAction.viewLoaded,
            ListUtils.asList(source),
            null
        )
        val dialog = TwoButtonImageDialog().apply {
            arguments = Bundle().apply {
                // The content reaches the dialog only through this arguments entry; the dialog
                // gets no constructor arguments.
                putParcelable("dialog_info", dialogInfo)
            }
        }
        // fragment supplies only strings; the dialog itself is shown in childFragmentManager,
        // tagged with the class's simple name.
        dialog.show(childFragmentManager, TwoButtonImageDialog::class.java.simpleName)
    }
}
