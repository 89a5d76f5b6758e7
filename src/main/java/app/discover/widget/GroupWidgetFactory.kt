/*
 * Despite its name, this factory supplies UnhandledWidget, passing its instrumentation to each
 * instance.
 */
package app.discover.widget

import com.alsabex.selfcare.noncircles.ui.velrivel.widget.UnhandledWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetRenderer
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation

/**
 * Extension of [WidgetFactory] that composes the [UnhandledWidget]
 */
internal data class GroupWidgetFactory(
    val instrumentation: DiscoverInstrumentation
): WidgetFactory {
    /**
     * Builds a new UnhandledWidget on every call.
     */
    override fun createWidget(): WidgetRenderer {
        return UnhandledWidget(instrumentation)
    }
}
