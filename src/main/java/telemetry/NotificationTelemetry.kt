package telemetry

import app.di4.ProviderRegistry

/**
 * Updates by handing the pending notifications on to their listeners again, so counts shown on
 * screen are redrawn.
 */
class NotificationTelemetry(private val providers: ProviderRegistry) : Telemetry {
    override fun update() {
        providers.getAccount().notifyItemsChanged()
    }
}
