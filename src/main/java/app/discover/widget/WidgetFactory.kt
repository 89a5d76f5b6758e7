package app.discover.widget

import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetRenderer

/**
 * Interface that creates discover widgets.
 */
interface WidgetFactory {
    /**
     * Each call is expected to build a new widget renderer.
     */
    fun createWidget(): WidgetRenderer
}
