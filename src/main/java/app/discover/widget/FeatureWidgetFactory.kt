/*
 * Supplies the PgWidget renderer, handing its instrumentation to each widget it creates.
 */
package app.discover.widget

import com.alsabex.selfcare.noncircles.ui.velrivel.widget.PgWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetRenderer
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation

/**
 * Extension of [WidgetFactory] that composes the [PgWidget]
 */
internal data class FeatureWidgetFactory(
    val instrumentation: DiscoverInstrumentation
): WidgetFactory {
    /**
     * Each call returns a fresh PgWidget sharing the factory's instrumentation.
     */
    override fun createWidget(): WidgetRenderer = PgWidget(
        instrumentation
    )
}
