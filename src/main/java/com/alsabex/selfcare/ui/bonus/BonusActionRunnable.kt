/*
 * Runs one of three follow-up actions when executed, chosen by the integer type and applied to an
 * untyped target and payload. Type 0 marks the user as premium, shows a success dialog built from
 * the stored duration and expiry strings, then reloads the fragment. Type 1 only records a click
 * on the boost tracker. Any other value shows the promo-applied dialog if the fragment's activity
 * is still alive. SubscribeClickListener passes type 0 as a dialog close action, so the target and
 * payload must match the types the chosen branch casts to, or the cast throws ClassCastException.
 */
package com.alsabex.selfcare.ui.bonus

import android.view.LayoutInflater
import android.widget.TextView
import app.dashboard.boost.BoostDashboardCard
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.fragment.PromoCodeFragment
import app.util2.ParseUtils
import discover.carousel.DeferredAction
import app.prefs.UserPreferences
import app.referral2.PopupRequest

class BonusActionRunnable(private val type: Int, private val target: Any?, private val payload: Any?) : Runnable {

    override fun run() {
        // Any type other than 0 or 1, negative values included, falls through to the promo-code
        // branch.
        when (type) {

            // show premium subscription success
            0 -> target.let {
                val fragment = it as CirclesFirstFragment
                val addon = payload as GeneralAddonModel
                showPremiumSubscriptionDialog(fragment, addon)
            }

            // track boost add-on
            1 -> target.let {
                val fragment = it as BoostDashboardCard
                val addon = payload as BoostAddonModel
                showAddonSubscriptionDialog(fragment, addon)
            }

            else -> target.let {
                val fragment = it as PromoCodeFragment
                val promoCodeModel = payload as PopupRequest
                showPromoCodeAppliedDialog(fragment, promoCodeModel)
            }
        }
    }

    /**
     * No dialog is shown here: it reports one click named after the add-on, tagged with the boost
     * view identifier and with no extra data.
     */
    private fun showAddonSubscriptionDialog(boostDashboardCard: BoostDashboardCard, addOn: BoostAddonModel) {
        boostDashboardCard.boostNavigator
                .getTracker()
                .trackClick(addOn.getName(), ViewIdentifierType.boost.name, null)
    }

    private fun showPremiumSubscriptionDialog(fragment: CirclesFirstFragment, addon: GeneralAddonModel) {
        // set user to be premium subscribed
        UserPreferences.getInstance().putBoolean("is_golden_circle_user", true)

        val config = CommonActionDialog.DialogConfig()

        // build holder layout for extra fields
        val holder = LayoutInflater.from(fragment.context).inflate(R.layout.golden_circle_subscription_success_dialog, null, false).run {
            findViewById<TextView>(R.id.golden_circle_subscription_success_dialog_label2).text = fragment.getString(
                    R.string.golden_circle_subscription_success_label2,
                    UserPreferences.getInstance().getString("golden_circle_duration_string")
            )

            this
        }

        config.title = fragment.context?.getString(R.string.golden_circle_subscription_success_dialog_title)
        config.textColorRes = R.color.white
        config.priceText = ""
        config.extraView = holder
        config.showShareAction = true
        config.buttonText = fragment.context?.getString(R.string.golden_circle_subscription_success_positive_button)
        config.primaryListener = SubscribeDialogCallback(fragment)
        config.buttonBackgroundRes = R.drawable.selector_button_gold_rounded_thin
        config.buttonTextColorRes = R.color.golden_circle_subscription_success_button_textcolor
        // The expiry is stored as text, parsed, then reformatted with the pattern "dd MMM yyyy"
        // before it fills the disclaimer's placeholder.
        config.subtitle =
                fragment.context?.getString(R.string.golden_circle_subscription_success_disclaimer, ParseUtils.formatDate
                (ParseUtils.parseDate(UserPreferences.getInstance().getString("golden_circle_expiry_date")), false, "dd MMM yyyy"))

        config.hideCloseButton = false
        config.toolbarColorRes = R.color.golden_circle_subscription_success_dialog_title_color

        // The dialog is launched before the reload below; its primary button,
        // SubscribeDialogCallback, reloads the fragment again through onReload when pressed.
        config.launch(fragment.context)

        // reload page
        fragment.reload()
    }

    private fun showPromoCodeAppliedDialog(fragment: PromoCodeFragment, promoAppliedResponse: PopupRequest) {
        // Needs an attached fragment whose activity is not finishing, so no dialog is shown on an
        // activity that is gone or closing.
        if (fragment.activity != null && fragment.activity?.isFinishing == false) {
            // Title and message come from the popup request, the success string is the third text,
            // and the deferred action is given the fragment.
            AppDialogs.showPromoAppliedDialog(
                    fragment.activity,
                    promoAppliedResponse.title,
                    promoAppliedResponse.message,
                    fragment.getString(R.string.promo_applied_success),
                    DeferredAction(2, fragment)
            )
        }
    }
}
