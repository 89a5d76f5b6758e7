/*
 * Opens the credit card update screen as a payment action. perform gives the listener to a new
 * UpdateDialog, stores that dialog in the static sharedInstance slot, and then starts
 * CreditCardUpdateActivity. isOptionChecked reads the toggle state from SecurityDetails.
 */
package app.action

import android.content.Context
import android.content.Intent
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.SecurityDetails
import com.alsabex.selfcare.ui.activity.CreditCardUpdateActivity
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import io.reactivex.disposables.CompositeDisposable

class CreditCardUpdateLauncher : PaymentAction {
    /**
     * Must be assigned before perform is called, or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    var listener:
            CreditCardUpdateActivity.CardUpdateCallback? =
        null
    override fun perform(compositeDisposable: CompositeDisposable, baseDialog: BaseDialog): Boolean {
        val updateDialog = CreditCardUpdateActivity.UpdateDialog()
        updateDialog.listener = listener
        val ctx = context
        // The dialog reaches the activity through this static slot, not through the Intent. It is
        // assigned before startActivity, and each call replaces any earlier instance.
        CreditCardUpdateActivity.UpdateDialog.sharedInstance = updateDialog
        ctx.startActivity(Intent(ctx, CreditCardUpdateActivity::class.java))
        return true
    }

    /**
     * The !! throws NullPointerException when creditCardToggle is null.
     */
    override fun isOptionChecked(): Boolean =
        SecurityDetails(AmApplication.Companion.instance).creditCardToggle!!
            .isChecked()
}
