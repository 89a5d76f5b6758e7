/*
 * Handles taps on the roaming card. When AppDialogs.isCirclesAccountActive returns true, an
 * account info dialog is shown instead. Otherwise, and only when showBuyBoost is set, the tap is
 * logged to the click stream and the card button's deep link is dispatched through the graph API's
 * menu controller. With the account check false and showBuyBoost false, a tap does nothing.
 */
package com.alsabex.selfcare.ui.dashboard.other

import android.view.View
import android.widget.TextView
import app.callback.CallbackHandler
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.AppDialogs
import instrumentation2.ClickStreamTracker
import roaming.BuyRoamingPack

class RoamingCardClickListener(private val textView: TextView, private val showBuyBoost: Boolean, private val graphApi: OtherRoamingCardViewGraphApi, private val cardData: BuyRoamingPack) : View.OnClickListener {
   override fun onClick(view: View?) {
      run {
         // The dialog uses the text view's context rather than the clicked view, so a null view
         // argument does no harm here.
         val textViewContext = textView.context
         if (AppDialogs.isCirclesAccountActive()) {
            AppDialogs.showAccountInfoDialog(textViewContext)
         } else {
            if (showBuyBoost) {
               ClickStreamTracker.trackPageAndNotify(
                  actionResId = R.string.roaming_dashboard_buy_boost,
                  identifierType = ViewIdentifierType.uuid,
                  actionType = UserAction.click,
                  targets = listOf(R.string.dashboard_uuid)
               )
               run {
                  val link = cardData.button.action.deepLinkInfo?.link
                  // A missing deep link is turned into an empty string, so the dispatcher is still
                  // called in that case.
                  CallbackHandler.Dispatcher.dispatchEvent(graphApi.menuController, link.orEmpty(), "")
               }
            }
         }
      }
   }
}
