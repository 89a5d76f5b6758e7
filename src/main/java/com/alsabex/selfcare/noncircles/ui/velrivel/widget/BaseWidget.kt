/*
 * Base class for widgets that render into a host. createView takes the parent's context and the
 * host, asks the subclass to inflate its layout, and then registers the widget as an observer of
 * the host's lifecycle. That registration lets ON_DESTROY dispose the widget's subscriptions.
 * Subclasses supply inflateView and their own bind. bindHeader fills the optional header section
 * of the inflated view and reuses this widget as the click target.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelHost
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import app.movies.search.ClickDispatcher
import app.home.model.HeaderWidgetData
import io.reactivex.disposables.CompositeDisposable

abstract class BaseWidget(val discoverInstrumentation: DiscoverInstrumentation) : WidgetRenderer, LifecycleObserver {
    
    val disposables = CompositeDisposable()
    
    lateinit var rootView : View
    
    lateinit var context: Context
        private set
    
    lateinit var widgetHost : VelriVelHost
        private set
    
    /**
     * Inflate the layout of the widget and return it.
     */
    abstract fun inflateView(parent: ViewGroup): View
    
    /**
     * context and widgetHost are set before inflateView runs, so subclasses can use them while
     * inflating. bindHeader and anything else that reads rootView must run only after this method
     * returns, or the lateinit access throws.
     */
    final override fun createView(parent: ViewGroup, widgetHost: VelriVelHost): View {
        context = parent.context
        this.widgetHost = widgetHost
        rootView = inflateView(parent)
        widgetHost.getLifecycleOwner().lifecycle.addObserver(this)
        return rootView
    }

    override fun release() {
        // do nothing
    }

    /**
     * Every lookup is null-safe, so if the layout has no header_view or lacks one of its text
     * views, the missing parts are simply skipped.
     */
    fun bindHeader(headerData: HeaderWidgetData?) {
        val headerView = rootView.findViewById<View>(R.id.header_view)
        if (headerData == null) {
            headerView?.visibility = View.GONE
        } else {
            headerView?.visibility = View.VISIBLE
            val headerTitle = headerView?.findViewById<TextView>(R.id.tv_header_title)
            val headerAction = headerView?.findViewById<TextView>(R.id.tv_header_action)
    
            if (headerData.title.isNullOrEmpty()) {
                headerTitle?.visibility = View.GONE
            } else {
                headerTitle?.visibility = View.VISIBLE
                headerTitle?.text = headerData.title
            }
    
            val components = headerData.components
            // With no components, the action is hidden and its old listener is cleared. Otherwise
            // its text comes from the title of the first component's data.
            if (components.isNullOrEmpty()) {
                headerAction?.visibility = View.GONE
                headerAction?.setOnClickListener(null)
            } else {
                headerAction?.visibility = View.VISIBLE
                headerAction?.text = components.getOrNull(0)?.data?.title
                headerAction?.setOnClickListener(ClickDispatcher(2, headerData, this))
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // After this call, the CompositeDisposable disposes anything added to it straight away.
        disposables.dispose()
    }
}
