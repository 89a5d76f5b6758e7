/*
 * Shows a header and a horizontal list of explore tiles. bind keeps only the components of type
 * "explore-tile" and passes them to an adapter, with this widget as the click listener. A click
 * dispatches the tile's action through the host as a DO_WIDGET_ACTION and records the tile title
 * with the instrumentation.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetAction
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import app.explore.ui.ExploreWidgetAdapter
import app.home.model.ExploreComponentData
import app.home.model.HeaderWidgetData
import app.home.model.WidgetModel

class ExploreWidget(discoverInstrumentation: DiscoverInstrumentation) : BaseWidget(discoverInstrumentation),
    ExploreWidgetAdapter.ItemClickListener {
    lateinit var rvExploreWidget: RecyclerView

    override fun inflateView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.explore_widget_layout,
            parent,
            false)
        rvExploreWidget = view.findViewById(R.id.rvExploreWidget)
        rvExploreWidget.isNestedScrollingEnabled = false
        return view
    }

    override fun bind(widgetModel: WidgetModel<*>?) {
        // A null model, or one with no components, returns without changing the header, layout
        // manager or current adapter.
        if (widgetModel == null || widgetModel.components.isEmpty()) {
            return
        }
        bindHeader(widgetModel.header as? HeaderWidgetData)
        // Generic types are erased, so this cast only checks that components is a List, not what
        // type its elements are.
        val components = widgetModel.components as? List<WidgetModel.WidgetComponentModel<ExploreComponentData>> ?: return
        rvExploreWidget.layoutManager =
            LinearLayoutManager(rvExploreWidget.context, LinearLayoutManager.HORIZONTAL, false)
        // For example, three components where one has a different type leave two tiles in the
        // adapter.
        val data = components.filter {  it.type == "explore-tile" }
        rvExploreWidget.adapter = ExploreWidgetAdapter(data, this)
    }

    override fun onItemClick(item: WidgetModel.WidgetComponentModel<ExploreComponentData>?) {
        // Dispatch and tracking are independent of each other. A tile with an action but no data
        // is dispatched but not tracked, and a tile with data but no action is tracked but not
        // dispatched.
        item?.action?.run {
            widgetHost.dispatchAction(WidgetAction(ActionType.DO_WIDGET_ACTION,
                mapOf("widget_action" to this)))
        }
        item?.data?.run {
            discoverInstrumentation.trackExplore(widgetHost.getLayoutId(), this.title)
        }
    }
}
