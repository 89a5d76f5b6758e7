package app.boost

import com.alsabex.api.model.common.Action

/**
 * Data class, so equality compares every field, including enabled, orderId and action.
 */
data class BoostListItem(
        val imageUrl: String,
        val price: String,
        val subtitle: String,
        val popupSubtitle: String,
        val popupFooter: String,
        val description: String,
        val popupDescription: String,
        val id: String,
        val title: String,
        val type: String,
        val enabled: Boolean,
        val popupTitle: String,
        val orderId: Int,
        val action: Action?
)
