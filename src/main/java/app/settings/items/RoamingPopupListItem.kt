/*
 * Wraps one RoamingPopupItem as a row that inflates layout_romaing_item. Equality and toString
 * both rely on the wrapped item.
 */
package app.settings.items

import com.alsabex.api.model.settings.RoamingPopupItem
import com.alsabex.selfcare.R

data class RoamingPopupListItem(val roamingPopupItem: RoamingPopupItem): LayoutItem {
    override val layoutId: Int
     get() = R.layout.layout_romaing_item

    override fun toString(): String {
        return "RoamingPopUp(roamingPopupItem=$roamingPopupItem)"
    }
}
