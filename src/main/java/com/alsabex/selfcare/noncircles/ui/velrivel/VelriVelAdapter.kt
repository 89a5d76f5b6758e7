package com.alsabex.selfcare.noncircles.ui.velrivel

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.discover.widget.GroupWidgetFactory
import com.alsabex.selfcare.noncircles.ui.velrivel.data.WidgetType
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetRenderer
import widget.WidgetData

/**
 * A basic and general adapter, shared by all widget types.
 */
class VelriVelAdapter(
    private val widgetMapper: WidgetComponentFactory, private val widgetHost: VelriVelHost
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val widgets = arrayListOf<WidgetData<*>>()

    override fun getItemCount(): Int {
        return widgets.size
    }

    /**
     * to determine view type of each item and build a new holder for that one
     */
    override fun getItemViewType(position: Int): Int {
        // The view type is the WidgetType ordinal. onCreateViewHolder maps it back through
        // values(), so both must read the same enum.
        return widgets.get(position).type.ordinal
    }

    /**
     * to populate data into each single widget instance
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ss = (holder as WidgetViewHolder).widget
        val widget = widgets.get(position)
        ss!!.bind(widget.data)
    }

    /**
     * to kick off building holder for the given view type
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = WidgetType.values()[viewType]

        // Types with no registered factory fall back to a group widget, so every type still gets a
        // renderer.
        val renderer = widgetMapper.observers[type]
            ?.createWidget()
            ?: GroupWidgetFactory(widgetMapper.instrumentation).createWidget()

        // The holder keeps its renderer so that binding and release reach the same instance that
        // built the view.
        return WidgetViewHolder(renderer.createView(parent, widgetHost), renderer)
    }

    /**
     * when widget view holder is being recycled we need have also widget
     * sort of connected to that
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val widgetViewHolder = (holder as WidgetViewHolder)
        super.onViewRecycled(widgetViewHolder)
        // Each recycled row releases its renderer. RecyclerView binds the holder again before it
        // is shown.
        widgetViewHolder.widget.release()
    }

    class WidgetViewHolder(itemView: View, val widget: WidgetRenderer) : RecyclerView.ViewHolder(itemView) {

    }

}
