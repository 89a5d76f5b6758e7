/*
 * Supplies the carousel widget, passing its instrumentation through to the widget it builds.
 */
package app.discover.widget

import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetRenderer
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import discover.carousel.CarouselWidget2 as CarouselWidget

/**
 * Extension of [WidgetFactory] that composes the [CarouselWidget]
 */
internal data class ConfigWidgetFactory(
    val instrumentation: DiscoverInstrumentation
): WidgetFactory {
    /**
     * Each call builds a new CarouselWidget2 instance, imported here as CarouselWidget.
     */
    override fun createWidget(): WidgetRenderer =
        CarouselWidget(instrumentation)
}
