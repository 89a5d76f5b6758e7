package app.callback

import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.v2.dashboard.DashboardFragment

/** Handles the action of a custom dialog; [kind] selects what is done on [target]. */
class DialogCallbackDispatcher(private val kind: Int, private val target: Any) :
    CustomDialog.CustomDialogData.DialogCallback {

    override fun onAction(dialog: CustomDialog): Boolean {
        when (kind) {
            // The credit cap pay-now confirmation: the payment is requested while a progress
            // dialog shows; the result arrives through the dashboard's listeners.
            3 -> {
                val fragment = target as DashboardFragment
                val activity = fragment.activity
                if (activity != null && !activity.isFinishing) {
                    fragment.progressDialog = ErrorDialogs.createProgressDialog(activity, 0, R.string.progress_loading)
                    fragment.progressDialog?.show()
                }
                fragment.disposables.add(fragment.getStore().getStorage().doCreditCapBillPayNow())
            }
        }
        return true
    }
}
