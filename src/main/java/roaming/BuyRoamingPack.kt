/*
 * Models the buy roaming pack card as a title, its representation and one Button that pairs a
 * label with a CardAction.
 */
package roaming

import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardRepresentationView
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction

/**
 * @purpose Data model class for buy roaming pack
 *
 */
data class BuyRoamingPack(
        val title: String,
        val button: Button,
        val representation: BaseCardRepresentationView
) {
    data class Button(
            val title: String,
            val action: CardAction
    ) {
        /**
         * The no-argument default has an empty title and a NONE action.
         */
        constructor() : this("", CardAction(CardAction.Type.NONE))
    }
}
