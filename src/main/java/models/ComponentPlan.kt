package models

import com.alsabex.api.model.account.AddonType
import com.alsabex.api.model.account.SubscribeAction

/**
 * One plan component to subscribe to or unsubscribe from: its id, the action and its kind.
 */
data class ComponentPlan(
    val id: String,
    val action: SubscribeAction,
    val type: AddonType
)
