package referral.card

import com.alsabex.api.model.common.Action

interface CardCallback {

    /**
     * Called when the share button is tapped. Only imageUrl1 may be null.
     */
    fun onShareRequested(equivalentAmount: Double,
                         refCode: String,
                         code: String,
                         imageUrl1: String?,
                         imageUrl2: String)

    /**
     * Receives the referral code when the edit control is tapped.
     */
    fun onCodeSelected(code: String)

    /**
     * Receives the action of the learn-more button, for the host to open.
     */
    fun onLearnMoreSelected(action: Action?)
}
