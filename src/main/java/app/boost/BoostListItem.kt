/*
 * Immutable data for one boost offer: display text, popup text, ordering, enabled state and an
 * optional action, with value equality and copy over all fourteen properties; the @JvmField
 * members are read from Java as plain fields.
 */
package app.boost

import com.alsabex.api.model.common.Action

data class BoostListItem(
        val imageUrl: String,
        @JvmField val price: String,
        @JvmField val subtitle: String,
        val popupSubtitle: String,
        val popupFooter: String,
        val description: String,
        val popupDescription: String,
        val id: String,
        @JvmField val title: String,
        @JvmField val type: String,
        @JvmField val enabled: Boolean,
        val popupTitle: String,
        val orderId: Int,
        @JvmField val action: Action?
)
