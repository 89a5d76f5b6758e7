/*
 * Routes "referral_share" actions to the onAction callback along with a bundle tagged
 * "KycPlusFragment". Both matches and perform key on the action type. An action whose data lacks
 * referralShare is dropped silently. When the caller passes extras, that same Bundle gets the tag
 * written into it; otherwise a new Bundle is made.
 */
package kyc.referral

import analytics3.AbstractActionListener
import android.os.Bundle
import com.alsabex.api.model.common.Action
import util.ListUtils

class ReferralShareHandler(val onAction: (Action, Bundle) -> Unit) : AbstractActionListener() {
    override fun matches(action: Action): Boolean {
        return action.type in ListUtils.of("referral_share")
    }

    override fun perform(
        anyAction: Action,
        extras: Bundle?
    ) {
        when(anyAction.type){
            "referral_share" -> {
                if (anyAction.data?.referralShare == null) {
                    return
                }
                val b = extras ?: Bundle()
                b.putString("tag", "KycPlusFragment")
                onAction(anyAction,b)
            }
        }
    }
}
