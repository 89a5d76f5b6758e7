package ui.dashboard.card

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.alsabex.api.model.account.DataUsageModel
import com.alsabex.api.model.account.UsageDataModel
import com.alsabex.api.model.account.UsageType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.DashboardDataModel
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.ui.widget.CustomDataGraph

/**
 * Dashboard card that shows usage rows with their graphs. Subclasses give the layout, the title,
 * and bind the rows when the view is created or the dashboard data changes.
 */
abstract class UsageCardBase(context: Context?, dashboardData: DashboardDataModel?) : BaseCardView(context) {

    val mContext: Context
        get() = context

    abstract fun getLayoutId(): Int

    abstract fun onDataUpdated(data: BaseDataModel?)

    abstract fun onViewCreated(view: View)

    override fun getViewType(): Int = getLayoutId()

    override fun update(data: BaseDataModel?) {
        onDataUpdated(data)
    }

    override fun inflateContent(view: View) {
        onViewCreated(view)
    }

    override fun isActionable(): Boolean = false

    /** Used amount of one model; a missing model counts as 0. */
    fun usedAmount(model: UsageDataModel?): Int = model?.used ?: 0

    /** Used plus left of one model; a missing model counts as 0. */
    fun totalAmount(model: UsageDataModel?): Int = if (model == null) 0 else model.used + model.left

    /** Used data summed over every source of [model]. */
    fun usedOf(model: DataUsageModel): Int = sourcesOf(model).sumOf { usedAmount(it) }

    /** Data left summed over every source of [model]. */
    fun leftOf(model: DataUsageModel): Int = sourcesOf(model).sumOf { it.left }

    /** Draws one arc per data source of [model] into [graph]; nothing when there is no graph. */
    fun drawDataGraph(model: DataUsageModel, graph: CustomDataGraph?, withHighlight: Boolean, animate: Boolean) {
        drawUsageGraph(sourcesOf(model), graph, animate, withHighlight)
    }

    /**
     * Draws one arc per model into [graph], each filled with its used part of used plus left.
     * Animation runs for 1000 ms when [animate] is set and is immediate otherwise.
     */
    fun drawUsageGraph(models: List<UsageDataModel>, graph: CustomDataGraph?, animate: Boolean, withHighlight: Boolean) {
        graph ?: return
        val fillColor = ContextCompat.getColor(mContext, R.color.circlesPrimary)
        val emptyColor = ColorUtils.setAlphaComponent(fillColor, 55)
        val series = CustomDataGraph.Series()
        for (model in models) {
            series.addPoint(CustomDataGraph.DataPoint(usedAmount(model).toFloat(), fillColor, totalAmount(model).toFloat(), emptyColor))
        }
        series.withHighlight = withHighlight
        series.animate = animate
        series.duration = if (animate) 1000L else 0L
        graph.setData(series)
    }

    private fun sourcesOf(model: DataUsageModel): List<UsageDataModel> =
        listOfNotNull(model.basic, model.extra, model.bonus, model.boost, model.plus)

    companion object {
        /** The first model of [type] in [usages], or null when there is none. */
        @JvmStatic
        fun findUsageByType(usages: List<UsageDataModel>?, type: UsageType): UsageDataModel? =
            usages?.firstOrNull { it.usageType == type }
    }
}
