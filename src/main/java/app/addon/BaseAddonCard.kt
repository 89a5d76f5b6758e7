/*
 * Base for add-on cards that builds and launches a CommonActionDialog to subscribe to or
 * unsubscribe from an add-on. showSubscribeDialog derives the button text, colours, price and
 * descriptions from its flags. With showConfirmation true and showProrated false, the primary
 * action is a SubscribeRunnable that reopens the dialog with both flags true, and the primary
 * listener is the do-nothing NonDismissableHandler. Any other flag combination uses updateListener
 * and an AddOnSubscribeAction. Closing the dialog runs an AddonTrackingRunnable.
 */
package app.addon

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import analytics4.ShopTracker
import app.action.AddOnSubscribeAction
import app.action.PaymentAction
import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.util.UnitFormatter

abstract class BaseAddonCard(context: Context, val shopInstrumentation: ShopTracker) : BaseCardView(context) {

    val dismissHandler: PaymentAction = NonDismissableHandler()

    /**
     * perform does nothing and returns false, and isOptionChecked is false, so the first-step
     * dialog's primary listener takes no subscribe action itself.
     */
    class NonDismissableHandler : PaymentAction {

        override fun perform(disposable: io.reactivex.disposables.CompositeDisposable, dialog: BaseDialog): Boolean {
            // don't do any thing
            return false
        }

        override fun isOptionChecked(): Boolean {
            return false
        }
    }

    /**
     * A null targetAddon does nothing. When AppDialogs.isCirclesAccountActive is true, only the
     * account info dialog is shown.
     */
    fun showSubscribeDialog(targetAddon: GeneralAddonModel?,
                            unsubscribe: Boolean,
                            showConfirmation: Boolean,
                            showProrated: Boolean,
                            updateListener: Runnable) {
        targetAddon?.let {
            if (AppDialogs.isCirclesAccountActive()) {
                AppDialogs.showAccountInfoDialog(context)
            } else {
                val subAction: SubscribeAction = if (unsubscribe)
                    SubscribeAction.unsubscribe
                else SubscribeAction.subscribe


                // Unsubscribe text takes precedence. Otherwise showProrated chooses the buy-now
                // text over plain subscribe.
                fun getButtonText(): String {

                    return if (unsubscribe) context.getString(R.string.plus_unsubscribe) else {
                        if (showProrated == true)
                            context.getString(R.string.plus_sub_effect_nonprorated_buy_now)
                        else
                            context.getString(R.string.plus_subscribe)
                    }
                }

                // Both resources stay 0 unless unsubscribing, which sets the red text colour and
                // the red button selector.
                @ColorRes
                var buttonTextColorRes = 0
                @DrawableRes
                var buttonBackgroundRes = 0
                if (unsubscribe) {
                    buttonTextColorRes = R.color.red
                    buttonBackgroundRes = R.drawable.selector_button_red
                }

                val paymentType = targetAddon.paymentType
                val immidiatePayment = targetAddon.isImmediatePayment
                val price = targetAddon.price

                val nonProratedCurrentPaymentDisclaimer = StringBuilder()
                val productName = ""
                // A null payment type leaves the disclaimer empty. An immediate payment type or
                // isImmediatePayment switches to the immediate wording. The disclaimer is used
                // only when showProrated is true.
                if (paymentType == null) {
                    // no charge disclaimer without a payment type
                } else {
                    val res = AmApplication.context.getResources()
                    var paymentDisclaimer = res.getString(R.string.plus_sub_effect_remind_user_nonprorated_charge_disclaimer, price, productName)
                    if (paymentType == PaymentType.immediate || immidiatePayment) {
                        paymentDisclaimer = res.getString(R.string.plus_sub_effect_remind_user_immediate_nonprorated_charge_disclaimer, price, productName)
                    }
                    nonProratedCurrentPaymentDisclaimer.append(paymentDisclaimer)
                }


                CommonActionDialog.DialogConfig().run {
                    title = targetAddon.title
                    logoRes = 1
                    description = targetAddon.description
                    buttonText = getButtonText()
                    // Example: showConfirmation true and showProrated false give SubscribeRunnable
                    // here and dismissHandler below. Any other pair gives updateListener and
                    // AddOnSubscribeAction.
                    primaryAction = if (showConfirmation && !showProrated)
                        SubscribeRunnable(this@BaseAddonCard, targetAddon, unsubscribe, updateListener)
                    else
                        updateListener
                    // Newlines are turned into <br/> tags in whichever text is chosen.
                    this.secondaryDescription = if (showProrated)
                        nonProratedCurrentPaymentDisclaimer.toString().replace("\n", "<br/>")
                    else
                        targetAddon.fullDescription.replace("\n", "<br/>")

                    closable = true
                    disclaimer = targetAddon.mFooter
                    closeAction = AddonTrackingRunnable(this@BaseAddonCard, targetAddon, unsubscribe)
                    this.primaryListener = if (showConfirmation && !showProrated)
                        dismissHandler
                    else
                        AddOnSubscribeAction(subAction, targetAddon.id)

                    this.buttonBackgroundRes = buttonBackgroundRes
                    this.buttonTextColorRes = buttonTextColorRes
                    // No price text is shown when unsubscribing, and the share action is shown
                    // only when unsubscribing.
                    this.priceText = (if (unsubscribe) "" else UnitFormatter.formatPrice(targetAddon.price, 2))
                    this.showShareAction = unsubscribe
                    // launch is called inside run after every field is set, so the dialog gets the
                    // full configuration.
                    launch(context)
                }
            }
        }
    }
}
