package clickstream

import androidx.annotation.StringRes
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import instrumentation2.ClickStreamTracker

/**
 * Clickstream events named by string resources; the optional target is sent as the event's only
 * target.
 */
object clickstreamUtils {

    fun trackEvent(
        @StringRes event: Int,
        @StringRes target: Int? = null,
        action: UserAction,
        viewIdentifierType: ViewIdentifierType
    ) {
        ClickStreamTracker.trackPage(
            event,
            action,
            viewIdentifierType,
            targets = target?.let { listOf(it) }
        )
    }
}
