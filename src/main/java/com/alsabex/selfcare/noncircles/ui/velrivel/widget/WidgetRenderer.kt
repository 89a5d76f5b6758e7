/*
 * Defines what every widget renderer offers its host: createView builds a view for a parent and
 * host, bind fills it from a nullable model, and release.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelHost
import app.home.model.WidgetModel

interface WidgetRenderer {
    fun createView(parent: ViewGroup, host: VelriVelHost): View
    fun bind(h: WidgetModel<*>?)
    fun release()
}
