/*
 * Supplies the hero widget, handing its instrumentation to the renderer it builds.
 */
package app.discover.widget

import com.alsabex.selfcare.noncircles.ui.velrivel.widget.HeroWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetRenderer
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation

/**
 * Extension of [WidgetFactory] that composes the [HeroWidget]
 */
internal data class HeroWidgetFactory(
    val instrumentation: DiscoverInstrumentation
): WidgetFactory {
    /**
     * Each call returns a fresh HeroWidget sharing the factory's instrumentation.
     */
    override fun createWidget(): WidgetRenderer = HeroWidget(
        instrumentation
    )
}
