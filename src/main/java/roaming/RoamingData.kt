/*
 * Aggregates the roaming section: prices, an optional buy pack, a mutable list of active packs,
 * global and roaming rate blocks, an optional tooltip that defaults to null, and a visibility
 * flag.
 */
package roaming

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel

/**
 * @purpose Data model class for roaming data
 *
 */
data class RoamingData(
        val price: String,
        val globalPrice: String,
        val buyPack: BuyRoamingPack?,
        val activePacks: MutableList<ActiveRoamingPack>,
        val heading: String,
        val global: Global,
        val roaming: Roaming,
        val toolTip: BaseCardModel.ToolTip? = null,
        val visible: Boolean
) {
    data class Global(val visible: Boolean,
                      val sms: String,
                      val calls: String)

    /**
     * Unlike Global, this also carries a data rate alongside sms and calls.
     */
    data class Roaming(val visible: Boolean,
                       val sms: String,
                       val calls: String,
                       val data: String)
}
