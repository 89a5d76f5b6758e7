package widget

import app.home.model.WidgetModel
import com.alsabex.selfcare.noncircles.ui.velrivel.data.WidgetType

/**
 * Combines data model with widget type
 * @param type Type of the widget
 * @param data Data of the widget ([WidgetModel])
 */
data class WidgetData<T>(
    val type: WidgetType,
    val data: WidgetModel<T>
)
