package app.referral2

import com.alsabex.api.model.account.AddonType
import com.alsabex.api.model.account.SubscribeAction

/**
 * One add-on change of a plan update: subscribe to or unsubscribe from the add-on with [addonId].
 */
data class AddonRequest(
    @JvmField val addonType: AddonType,
    @JvmField val action: SubscribeAction,
    @JvmField val addonId: String?
)
