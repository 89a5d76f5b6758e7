/*
 * Describes one add-on option: its labels, texts, price, type, popup texts and accessory action.
 */
package app.data.addons

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.ui.dashboard.addons.data.PlusOptionType

data class PlusOptionItem(
   val labels: List<String>,
   val id: String,
   val title: String?,
   val subtitle: String?,
   val buttonTitle: String?,
   val description: String?,
   val descriptionColor: String?,
   var enabled: Boolean,
   val price: String?,
   val type: PlusOptionType,
   val popupTitle: String?,
   val popupSubtitle: String?,
   val popupDesc: String?,
   val popupFooter: String?,
   val acessoryTitle: String?,
   val acessoryAction: Action?,
   val acessoryType: String?
)
