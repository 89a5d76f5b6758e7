package androidx.compose.foundation.text.modifiers

import app.selfcare.callbacks.AnalyticsCallbacks
import component.ComponentBase

/**
 * A queued onDismiss call, replayed on each analytics listener; it carries nothing.
 */
class DismissAction : ComponentBase.ComponentAction {

    override fun deliver(listener: Any?) {
        (listener as AnalyticsCallbacks).onDismiss()
    }
}
