/*
 * Defines the logout entry of the profile screen as a dashboard card with fixed action data: a
 * text field with the logout label and a redirection to screen item 3001. When the card's action
 * fires, the listener passed to the superclass casts the menu controller to
 * ProfileChangeNumberHost and asks its fragment's navigator to open that screen.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dashboard.DashboardScreen
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardTextField
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import com.alsabex.selfcare.ui.fragment.ProfileFragment.ProfileChangeNumberHost
import dashboard.card.ActionCardData

class LogoutCard(context: Context, menuController: ProfileCardContainer.ProfileCardListener) :
        DashboardScreen(context, object : DashboardScreen.CardActionListener {
            /**
             * The cast throws ClassCastException unless the menu controller is a
             * ProfileChangeNumberHost. A null redirectionLinkInfo skips navigation.
             */
            override fun onAction(data: ActionCardData) {
                data.action.redirectionLinkInfo?.apply {
                    (menuController as ProfileChangeNumberHost).fragment.navigator.openScreen(this.screenItemId, false)
                }
            }
        }){


    // No model drives this card, so updating and clearing it do nothing.
    override fun updateCard(model: BaseDataModel?) {
    }

    override fun clearCard() {
    }

    override fun getTitle(): String {
        return mContext.getString(R.string.setting_logout)
    }

    override fun getCardData(): ActionCardData {
        return logoutCardData
    }



    private val logoutCardData: ActionCardData

    init {
        logoutCardData = ActionCardData(BaseCardTextField(6, mContext.getString(R.string.setting_logout), null)
                ,
                CardAction(
                        type = CardAction.Type.REDIRECTION
                        , redirectionLinkInfo = CardAction.RedirectionLinkInfo(3001)
                )

        )
    }
}
