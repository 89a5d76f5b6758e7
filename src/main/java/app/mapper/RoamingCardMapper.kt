/*
 * Maps the roaming model into RoamingData for the roaming card. Prices, the buy pack and active
 * packs come from the summary, and per-service allowances come from the detail. Missing prices and
 * allowances show "N/A" rather than empty text, while titles default to empty. Each section's
 * visible flag records whether its source object was present, and the whole card is visible when
 * either summary or detail exists. Representation types and chart data are converted through
 * ChartInfoMapper.
 */
package app.mapper

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.roaming.RoamingModel
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardRepresentationView
import roaming.ActiveRoamingPack
import roaming.BuyRoamingPack
import roaming.RoamingData

internal object RoamingCardMapper {
    private const val NA = "N/A"

    fun toRoamingCard(model: RoamingModel?): RoamingData {

        val amount = model?.summary?.roamingPrice ?: NA
        val globalAmount = model?.summary?.globalPrice ?: NA

        // buyPack stays null when the summary has no buyPack. A missing button still yields a
        // Button with an empty title and, through toCardAction(null), a NONE action.
        val buyPack = model?.summary?.buyPack?.let {
            val button = BuyRoamingPack.Button(
                title = it.button?.title.orEmpty(),
                action = CardActionMapper.toCardAction(it.button?.action)
            )

            BuyRoamingPack(
                title = it.title.orEmpty(),
                button = button,
                representation = BaseCardRepresentationView(
                    ChartInfoMapper.mapRepresentationType(it.representation?.type),
                    ChartInfoMapper.mapChart(it.representation?.chartInfo)
                )
            )
        }

        val activePacks: MutableList<ActiveRoamingPack> = mutableListOf()


        // A null entry in activePacks still produces a pack, with empty texts and no validities,
        // rather than being skipped.
        model?.summary?.activePacks?.let {
            for (ap in it) {
                activePacks += ActiveRoamingPack(
                    title = ap?.title.orEmpty(),
                    subTitle = ap?.subtitle.orEmpty(),
                    description = ap?.description.orEmpty(),
                    representation = BaseCardRepresentationView(
                        ChartInfoMapper.mapRepresentationType(ap?.representation?.type),
                        info = ChartInfoMapper.mapChart(ap?.representation?.chartInfo)
                    ),
                    validities = ap?.validities?.mapNotNull { v ->
                        v?.let {
                            // A validity is kept only when both titles are present; null entries
                            // and entries missing either side are dropped by mapNotNull.
                            if (it.leftTitle != null && it.rightTitle != null) {
                                ActiveRoamingPack.Validity(
                                    leftText = it.leftTitle,
                                    rightText = it.rightTitle
                                )
                            } else null
                        }
                    }.orEmpty()
                )
            }
        }

        val heading = model?.detail?.heading.orEmpty()
        // When global is absent, sms and calls read "N/A" but visible is false, so the
        // placeholders are not meant to be shown; roaming below follows the same rule.
        val global = RoamingData.Global(
            sms = model?.detail?.global?.globalSms ?: NA,
            calls = model?.detail?.global?.iddCalls ?: NA,
            visible = model?.detail?.global != null
        )

        val roaming = RoamingData.Roaming(
            visible = model?.detail?.roaming != null,
            sms = model?.detail?.roaming?.sms ?: NA,
            calls = model?.detail?.roaming?.calls ?: NA,
            data = model?.detail?.roaming?.dataValue ?: NA
        )

        return RoamingData(
            amount,
            globalAmount,
            buyPack,
            activePacks,
            heading,
            global,
            roaming,
            model?.summary?.toolTip,
            visible = model?.detail != null || model?.summary != null
        )

    }
}
