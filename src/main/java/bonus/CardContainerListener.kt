package bonus

import app.notification.model.NotificationItem as AnalyticsTracker
import app.provider.AppProviders
import app.selfcare.ViewActionListener
import com.alsabex.selfcare.ui.dashboard.DashboardCardContainerGraphApi

/**
 * Registers itself for the app's bonus notifications when built; each notification makes the
 * card container build its cards again from the data it holds.
 */
class CardContainerListener(private val container: DashboardCardContainerGraphApi) :
    ViewActionListener.ViewActionAdapter() {

    init {
        AppProviders.instance.formatter.register(this, null)
    }

    override fun onEventReceived(analyticsModel: AnalyticsTracker) {
        container.refresh()
    }
}
