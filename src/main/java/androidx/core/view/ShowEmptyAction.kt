package androidx.core.view

import api.result.ApiResult
import app.selfcare.callbacks.DashboardCallbacks
import component.ComponentBase

/**
 * A queued showEmpty call: replayed on each dashboard listener with the result [result].
 */
class ShowEmptyAction(
    @JvmField val result: ApiResult?
) : ComponentBase.ComponentAction {

    override fun deliver(listener: Any?) {
        (listener as DashboardCallbacks).showEmpty(result)
    }
}
