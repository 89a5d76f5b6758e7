/*
 * Handles a tap on a premium add-on. If AppDialogs reports the account as active, it shows the
 * account info dialog instead; otherwise it builds and launches a non-closable subscription
 * dialog. The dialog text is put together from the add-on's effect timing, payment info, price and
 * monthly flag. The primary button runs an AddOnSubscribeAction for the add-on id. Closing the
 * dialog runs BonusActionRunnable type 0, which shows the premium success dialog for the same
 * fragment and add-on.
 */
package com.alsabex.selfcare.ui.bonus

import app.action.AddOnSubscribeAction
import android.text.TextUtils
import android.view.View
import com.alsabex.api.model.account.EffectType
import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.util.UnitFormatter

class SubscribeClickListener(private val fragment: CirclesFirstFragment, private val addon: GeneralAddonModel) :
        View.OnClickListener {

    override fun onClick(view: View?) {
        if (AppDialogs.isCirclesAccountActive()) {
            AppDialogs.showAccountInfoDialog(fragment.context)
        } else {
            val action = SubscribeAction.subscribe
            // Monthly add-ons get the monthly suffix and others an empty string; a detached
            // fragment with no context yields null.
            val contractString: String? = if (!addon.isMonthly()) "" else fragment.context?.getString(R.string.monthly_postfix)
            val effectString = effectString(addon.subEffect)
            // Distance is excluded only for an add-on the user does not currently hold that itself
            // excludes distance.
            val excludeDistance = !addon.current && addon.excludesDistance()
            val subscribeTxt = UnitFormatter.paymentInfo(addon.getPaymentInfo(), TextUtils.isEmpty(effectString), excludeDistance, false)
            val priceString = fragment.formatPrice(addon.getPrice(), true)
            val actionTv = fragment.context?.getString(R.string.plus_subscribe)
            // Joins effect and payment text with one space only when both are non-empty: effect
            // "A" and payment "B" give "A B", while an empty effect gives just "B".
            val msgSubTxt = "$effectString${if (!TextUtils.isEmpty(subscribeTxt) && !TextUtils.isEmpty(effectString)) " " else ""}$subscribeTxt"

            val config = CommonActionDialog.DialogConfig()
            config.title = fragment.getString(R.string.golden_circle_payment_title)
            config.description = addon.getDescription()
            config.buttonText = actionTv
            config.closeAction = BonusActionRunnable(0, fragment, addon)
            config.secondaryDescription = fragment.getString(R.string.golden_circle_payment_message)
            config.closable = false
            config.subtitle = msgSubTxt
            config.primaryListener = AddOnSubscribeAction(action, addon.getAddonId())
            // avoids making button looking weird
            config.buttonBackgroundRes = 0
            config.buttonTextColorRes = 0
            config.priceText = priceString
            config.actionText = contractString

            config.launch(fragment.context)
        }
    }

    /**
     * Maps the effect timing to its disclaimer text; null or any other effect type yields an empty
     * string.
     */
    private fun effectString(effect: EffectType?): String {
        var effectMsg = ""
        when (effect) {
            EffectType.immediate -> effectMsg = UnitFormatter.getString(R.string.sub_effect_immediate_disclaimer)

            EffectType.next_day -> effectMsg = UnitFormatter.getString(R.string.sub_effect_next_day_disclaimer)

            EffectType.next_bill_cycle -> effectMsg = UnitFormatter.getString(R.string.sub_effect_next_bill_disclaimer)

            else -> {

            }
        }

        return effectMsg
    }


}
