/*
 * Builds a fixed dashboard card whose title is the settings string and whose only action is a
 * redirection to a fixed screen id. When the card is actioned, the listener casts menuController
 * to ProfileFragment.ProfileChangeNumberHost and opens that screen through the host fragment's
 * navigator.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import dashboard.card.ActionCardData
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dashboard.DashboardScreen as DashboardCard
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardTextField
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import com.alsabex.selfcare.ui.fragment.ProfileFragment

class SettingsMenuCard(context: Context, menuController: ProfileCardContainer.ProfileCardListener) :
    DashboardCard(context, object : DashboardCard.CardActionListener {
        override fun onAction(cardData: ActionCardData) {
            // Nothing happens when redirectionLinkInfo is null. A controller of any other type
            // throws ClassCastException on the first action, not at construction.
            cardData.action.redirectionLinkInfo?.run { (menuController as ProfileFragment.ProfileChangeNumberHost).fragment.navigator.openScreen(screenItemId, false) }
        }
    }) {
    private val cardData: ActionCardData

    init {
        // The card's title text is resolved once here, while getTitle looks up the same string
        // again from mContext on each call.
        cardData = ActionCardData(
            BaseCardTextField(value = context.getString(R.string.menu_settings)),
            CardAction(
                type = CardAction.Type.REDIRECTION,
                redirectionLinkInfo = CardAction.RedirectionLinkInfo(1007)
            )
        )
    }

    override fun getCardData(): ActionCardData {
        return cardData
    }

    // The card is static, so incoming data and removal need no work.
    override fun updateCard(model: BaseDataModel?) {}
    override fun clearCard() {}
    override fun getTitle(): String {
        return mContext.getString(R.string.menu_settings)
    }
}
