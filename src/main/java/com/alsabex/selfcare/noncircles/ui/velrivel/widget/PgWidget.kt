/*
 * Embeds a PGView in the widget list. inflateView builds the PGView against the widget host,
 * inflates its layout and wires its views, and bind then asks its view model to load polls.
 * inflateView must run before bind, because pgView is lateinit.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import android.content.ComponentCallbacks
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.alsabex.selfcare.v2.ecosystem.pg.view.PGView
import com.alsabex.selfcare.v2.ecosystem.pg.vm.PGViewModel
import app.home.model.WidgetModel

class PgWidget(instrumentation: DiscoverInstrumentation) : BaseWidget(instrumentation) {

    lateinit var pgView: PGView
    private val pgDisposables = mutableListOf<Any>()

    override fun inflateView(parent: ViewGroup): View {
        // widgetHost is cast to ComponentCallbacks, so a host that does not implement it throws
        // ClassCastException here.
        pgView = PGView(parent.context, widgetHost as ComponentCallbacks, widgetHost)
        return LayoutInflater.from(parent.context).inflate(pgView.layoutRes, parent, false).also { pgView.findAndInitViews(it) }
    }

    override fun bind(h: WidgetModel<*>?) {
        // The model argument is ignored, so every bind reloads polls.
        pgView.pgViewModel.value.loadPolls()
    }
}
