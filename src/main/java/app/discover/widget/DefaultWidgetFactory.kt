/*
 * Supplies the explore widget, handing its instrumentation to the renderer it builds.
 */
package app.discover.widget

import com.alsabex.selfcare.noncircles.ui.velrivel.widget.ExploreWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetRenderer
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation

/**
 * Extension of [WidgetFactory] that composes the [ExploreWidget]
 */
internal data class DefaultWidgetFactory(
    val instrumentation: DiscoverInstrumentation
): WidgetFactory {

    /**
     * A new ExploreWidget is built on every call rather than reused.
     */
    override fun createWidget(): WidgetRenderer = ExploreWidget(
        instrumentation
    )
}
