/*
 * Standalone converters for chart data and representation type strings, covering the same ground
 * as the chart and type steps in BaseCardMapper.mapRepresentation. mapChart applies the same
 * defaults to a chart block, and mapRepresentationType additionally recognises "roaming_pack". The
 * two functions share no state.
 */
package app.mapper

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.Representation
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardNumberField
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardRepresentationView
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardTextField

object ChartInfoMapper {     fun mapChart(chart: Representation.ChartInfo?): BaseCardRepresentationView.ChartInfo? {
    // Returns null for a null chart instead of a default. Inside, a missing center value becomes
    // -1f, missing fill options an empty list, and null options zeros.
    return chart?.let {
        BaseCardRepresentationView.ChartInfo(
            title = it.centerData?.let {
                BaseCardNumberField(
                    value = it.value ?: -1f,
                    color = it.meta?.color
                )
            } ?: BaseCardNumberField(),
            fillOptions = it.fillOptions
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
            subtitle = BaseCardTextField(
                value = it.subtitle?.value,
                color = it.subtitle?.meta?.color
            )
        )
    }
}


    /**
     * Exact, case-sensitive match; null or an unlisted string such as "Chart" gives NONE.
     */
    fun mapRepresentationType(type: String?): BaseCardRepresentationView.Type {
    return when (type) {
        "roaming_pack" ->BaseCardRepresentationView.Type.ROAMING_PACK
        "unlimited_day" ->  BaseCardRepresentationView.Type.UNLIMITED_DAY
        "unlimited_month" -> BaseCardRepresentationView.Type.UNLIMITED_MONTH
        "outgoing" ->  BaseCardRepresentationView.Type.OUTGOING
        "incoming" ->  BaseCardRepresentationView.Type.INCOMING
        "chart" ->  BaseCardRepresentationView.Type.CHART
        "throttle" ->  BaseCardRepresentationView.Type.THROTTLE
        "unlimited_call" ->  BaseCardRepresentationView.Type.UNLIMITED_CALL
        else ->  BaseCardRepresentationView.Type.NONE


    }
}
}
