/*
 * Widget that hosts a PGView. inflateView builds the view with the widget host, inflates the
 * view's layout and binds it. bindData ignores its data and only refreshes that view.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import android.content.ComponentCallbacks
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.alsabex.selfcare.v2.ecosystem.pg.view.PGView
import widgetdata.WidgetData

class PollingGameWidget(discoverInstrumentation: DiscoverInstrumentation) : BaseWidget(discoverInstrumentation) {

    private lateinit var pgView: PGView

    private var allWidgetItems = mutableListOf<WidgetData.Item<Any>>()

    /**
     * pgView is assigned only in inflateView, so calling this first throws
     * UninitializedPropertyAccessException.
     */
    override fun bindData(data: WidgetData<*>?) {
        pgView.refresh()
    }

    override fun inflateView(parent: ViewGroup): View {
        // widgetHost must implement ComponentCallbacks, or this cast throws ClassCastException.
        pgView = PGView(parent.context, widgetHost as ComponentCallbacks, widgetHost)
        val layoutView = LayoutInflater.from(parent.context).inflate(pgView.layoutId, parent, false)
        pgView.bindView(layoutView)
        return layoutView
    }
}
