package androidx.compose.ui.graphics

import app.selfcare.callbacks.AnalyticsCallbacks
import component.ComponentBase

/**
 * Delivers a tracked event: b is the event's property map, handed to each analytics listener.
 */
class TrackEventAction(
    @JvmField val a: Int,
    @JvmField val b: Any?
): ComponentBase.ComponentAction
{
    override fun deliver(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val map = b as Map<String, Any>
        (value as AnalyticsCallbacks).trackEvent(map)
    }
}
