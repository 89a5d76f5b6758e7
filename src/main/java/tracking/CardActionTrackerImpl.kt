package tracking

import app.sphere.tracking.CardActionTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import instrumentation2.ClickStreamTracker

/**
 * Both events are recorded against the dashboard view and attach cardType.trackingName() under
 * "cardType".
 */
class CardActionTrackerImpl : CardActionTracker {

    override fun trackCardActionStarted(cardType: CardType) {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_dashboard,
            ViewIdentifierType.sphere,
            UserAction.scroll,
            null,
            mapOf("cardType" to cardType.trackingName()),
        )
    }

    override fun trackCardActionCompleted(cardType: CardType) {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_dashboard,
            ViewIdentifierType.sphere,
            UserAction.click,
            null,
            mapOf("cardType" to cardType.trackingName()),
        )
    }
}
