package listitems

import com.alsabex.api.model.settings.RoamingPopupItem

/**
 * A selectable row of the roaming options list.
 */
class RoamingOptionItem(val item: RoamingPopupItem)
