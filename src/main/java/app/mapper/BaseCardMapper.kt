/*
 * Turns a nullable dashboard card response into the card's UI data, filling each missing field
 * with a default instead of failing. mapCard is the entry point: it builds the summary only when
 * one exists, always builds the details with a visibility flag, and falls back to zeroed meta
 * values. The other functions are the pieces it calls for representations, component lists, single
 * components and text fields. The object keeps no state, so its functions can be called in any
 * order.
 */
package app.mapper

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseTextItem
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.Representation
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardData
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardDetails
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardMeta
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardNumberField
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardRepresentationView
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardSummary
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardTextField
import com.alsabex.selfcare.ui.dashboard.base.data.Component as Component2

object BaseCardMapper {
        /**
         * Type strings must match exactly, case included; null or any other string gives NONE. For
         * example "roaming_pack" yields NONE here, while ChartInfoMapper.mapRepresentationType
         * maps it to ROAMING_PACK.
         */
        fun mapRepresentation(
            representation: Representation?
        ): BaseCardRepresentationView {
            val type = when (representation?.type) {
                "unlimited_day" -> BaseCardRepresentationView.Type.UNLIMITED_DAY
                "unlimited_month" -> BaseCardRepresentationView.Type.UNLIMITED_MONTH
                "outgoing" -> BaseCardRepresentationView.Type.OUTGOING
                "incoming" -> BaseCardRepresentationView.Type.INCOMING
                "chart" -> BaseCardRepresentationView.Type.CHART
                "throttle" -> BaseCardRepresentationView.Type.THROTTLE
                "unlimited_call" -> BaseCardRepresentationView.Type.UNLIMITED_CALL
                else -> BaseCardRepresentationView.Type.NONE
            }

            // Null when either the representation or its chartInfo is missing. A null fillOptions
            // list becomes an empty ArrayList, and each null entry becomes an option with left and
            // total at 0f and no colors, so [null, {left=2, total=5}] keeps both positions.
            val chartInfo =
                representation?.chartInfo?.let { info ->
                    BaseCardRepresentationView.ChartInfo(
                        fillOptions = info.fillOptions
                            ?.map { opt ->
                                BaseCardRepresentationView.FillOption(
                                    left = opt?.left ?: 0f,
                                    total = opt?.total ?: 0f,
                                    color = opt?.color,
                                    outerColor = opt?.outerColor
                                )
                            }.let { list ->
                                ArrayList(list ?: arrayListOf())
                            },
                        title = info.centerData?.let {
                            // A missing value becomes -1f rather than 0f; when centerData itself
                            // is missing, the no-argument BaseCardNumberField is used instead.
                            BaseCardNumberField(
                                value = it.value ?: -1f,
                                color = it.meta?.color
                            )
                        } ?: BaseCardNumberField(),
                        subtitle = mapTextItem(info.subtitle)
                    )
                }

            // The type is set even when info is null, e.g. a "throttle" representation without
            // chart data.
            return BaseCardRepresentationView(
                type = type,
                info = chartInfo
            )
        }

        /**
         * Produces one component per input item in the same order; a null list gives an empty,
         * mutable list rather than null.
         */
        fun mapDataList(
            items: List<BaseCardModel.Data>?
        ): ArrayList<Component2> {
            val out = arrayListOf<Component2>()
            items?.forEach { item ->
                out.add(
                    Component2(
                        title = mapTextItem(item.title),
                        subtitle = mapTextItem(item.subtitle),
                        description = mapTextItem(item.description),
                        action = item.action
                    )
                )
            }
            return out
        }

        /**
         * Never returns null: a null item or missing meta yields a field whose value or color is
         * null.
         */
        fun mapTextItem(item: BaseTextItem?): BaseCardTextField {
            return BaseCardTextField(
                value = item?.value,
                color = item?.meta?.color
            )
        }

        /**
         * Uses getOrNull, so a null list, a negative index or an index past the end all give the
         * no-argument Component2. With a single data entry, index 0 maps it and index 1 returns
         * the default.
         */
        fun mapDataAt(
            index: Int,
            items: List<BaseCardModel.Data>?
        ): Component2 {
            return items?.getOrNull(index)?.let { item ->
                Component2(
                    title = mapTextItem(item.title),
                    subtitle = mapTextItem(item.subtitle),
                    description = mapTextItem(item.description),
                    action = item.action
                )
            } ?: Component2()
        }

        fun mapCard(model: BaseCardModel?): BaseCardData {

            // summaryOut stays null when the response has no summary. The first two data entries
            // fill the left and right regions; further entries are dropped, and a missing one
            // becomes a default component.
            val summary = model?.summary
            val summaryOut =
                summary?.let {
                    BaseCardSummary(
                        header = mapTextItem(summary?.header),
                        leftRegion = mapDataAt(0, summary?.data),
                        rightRegion = mapDataAt(1, summary?.data),
                        representation = mapRepresentation(summary?.representation),
                        toolTip = summary?.toolTip
                    )
                }

            // Unlike the summary, details are always built: with no details each section gets a
            // NONE representation and empty components, offers and footer are empty, and isVisible
            // is false. International calls read only the first iddCallsUsage entry. An offer
            // without a button gets the no-argument Button.
            val details = model?.details
            val detailsOut =
                    BaseCardDetails(
                        data = BaseCardDetails.DataUsage(
                            representation =  mapRepresentation(details?.dataUsage?.representation),
                            components =  mapDataList(details?.dataUsage?.data)

                        ),
                        sms = BaseCardDetails.DataUsage(
                            representation =  mapRepresentation(details?.smsUsage?.representation),
                            components =  mapDataList(details?.smsUsage?.data)

                        ),
                        calls = BaseCardDetails.DataUsage(
                            representation =  mapRepresentation(details?.callsUsage?.representation),
                            components =  mapDataList(details?.callsUsage?.data)

                        ),
                        intlCalls = BaseCardDetails.DataUsage(
                            representation =  mapRepresentation(details?.iddCallsUsage?.firstOrNull()?.representation),
                            components =  mapDataList(details?.iddCallsUsage?.firstOrNull()?.data)

                        ),
                        offers = ArrayList(details?.offers?.map { offer->
                            BaseCardDetails.Offers(
                                title = mapTextItem(offer.title),
                                button = offer.button?.let { button->
                                    BaseCardDetails.Button(
                                        title =mapTextItem(button.title),
                                        action =CardActionMapper.toCardAction(button.action)
                                    )
                                }?:BaseCardDetails.Button()
                            )
                        }?: arrayListOf()),
                        footer = mapTextItem(details?.footer),
                        isVisible = details!=null
                    )

            // Missing meta gives default Value objects; present meta with a null total or left
            // uses 0.0 for that number.
            val meta = model?.meta
            val metaOut =
                meta?.let {
                    BaseCardMeta(
                        bonusValue = BaseCardMeta.Value(
                            total = meta?.bonusValue?.total ?: 0.0,
                            left = meta?.bonusValue?.left?:0.0
                        ),
                        dataValue = BaseCardMeta.Value(
                            total = meta?.dataValue?.total ?: 0.0,
                            left = meta?.dataValue?.left?:0.0
                        ),
                    )
                }?:BaseCardMeta(
                    bonusValue = BaseCardMeta.Value(),
                    dataValue = BaseCardMeta.Value()
                    )

          // Only summary can be null in the result; details and meta are always objects.
          return  BaseCardData(
                summary = summaryOut,
                details = detailsOut,
                meta = metaOut,
            )
        }
    }
