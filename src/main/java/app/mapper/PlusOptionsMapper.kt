/*
 * Converts the plus-options response into the add-ons list data, replacing missing strings with
 * empty text and missing flags with false. The header text and color come from the summary header,
 * and each add-on in the summary becomes one PlusOptionItem in the same order.
 */
package app.mapper

import cache.CacheStore as EventHeaderFragment
import app.data.addons.AddonsData
import app.data.addons.PlusOptionItem
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.PlusOptions
import com.alsabex.selfcare.ui.dashboard.addons.data.PlusOptionType

object PlusOptionsMapper {

    fun mapPlusOptions(options: PlusOptions?): AddonsData {
        val items = arrayListOf<PlusOptionItem>()

        // Without a summary or header, both title and color are empty strings and the item list is
        // empty.
        val headerText = options?.summary?.header?.value ?: ""
        val headerColor = options?.summary?.header?.meta?.color ?: ""

        val addons = options?.summary?.addons ?: arrayListOf()

        // An add-on without an id gets one from EventHeaderFragment.generateId, turned into a
        // string. type must match "Data", "Calls", "Combo" or "Unlimited_data" exactly, so "data"
        // maps to UNKNOWN. The three accessory fields stay null when absent, unlike the other text
        // fields.
        addons.forEach { addon ->
            items.add(
                PlusOptionItem(
                    labels = addon.labels ?: listOf(),
                    id = addon.id ?: "${EventHeaderFragment.generateId()}",
                    title = addon.title ?: "",
                    subtitle = addon.subtitle ?: "",
                    buttonTitle = addon.button?.title ?: "",
                    description = addon.description?.value ?: "",
                    descriptionColor = addon.description?.meta?.color ?: "",
                    enabled = addon.enabled ?: false,
                    price = addon.price ?: "",
                    type = when(addon.type){
                        "Data" -> PlusOptionType.DATA
                        "Calls" -> PlusOptionType.CALLS
                        "Combo" -> PlusOptionType.COMBO
                        "Unlimited_data" -> PlusOptionType.UNLIMITED_DATA
                        else -> PlusOptionType.UNKNOWN
                    },
                    popupTitle = addon.popupTitle ?: "",
                    popupSubtitle = addon.popupSubtitle ?: "",
                    popupDesc = addon.popupDescription ?: "",
                    popupFooter = addon.popupFooter ?: "",
                    acessoryTitle = addon.accessoryDetails?.title?.value,
                    acessoryAction = addon.accessoryDetails?.actions,
                    acessoryType = addon.accessoryDetails?.type
                )
            )
        }

        return AddonsData(
            title = headerText,
            titleColor = headerColor,
            list = items
        )
    }
}
