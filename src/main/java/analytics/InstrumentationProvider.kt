package analytics

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import instrumentation2.ClickStreamTracker

/**
 * Gives screens one place to report widget taps to the click stream.
 */
object InstrumentationProvider {

    val dispatcher: WidgetActionDispatcher = WidgetActionDispatcher()

    class WidgetActionDispatcher {
        /**
         * Sends [action] on the page named by the string resource [pageResId], with the widget's
         * string resource [widgetResId] as its one target.
         */
        fun trackWidgetAction(
            pageResId: Int,
            widgetResId: Int,
            entity: Int?,
            action: UserAction,
            identifierType: ViewIdentifierType,
            extras: Map<*, *>?
        ) {
            ClickStreamTracker.trackPage(pageResId, action, identifierType, entity, listOf(widgetResId), extras)
        }
    }
}
