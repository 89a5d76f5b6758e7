package androidx.core.view

import api.result.ApiResult
import app.selfcare.callbacks.DashboardCallbacks
import component.ComponentBase

/**
 * A queued showEmpty call: replayed on each dashboard listener with the result [a].
 */
class x0_2(
    @JvmField val a: ApiResult?
) : ComponentBase.ComponentAction {

    override fun deliver(listener: Any?) {
        (listener as DashboardCallbacks).showEmpty(a)
    }
}
