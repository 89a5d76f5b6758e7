package events

import api.result.ApiResult
import app.selfcare.callbacks.DashboardCallbacks
import com.alsabex.selfcare.data.model.CustomizeDataModel
import component.ComponentBase

/**
 * A queued showCustomize call: replayed on each dashboard listener with the same result and
 * customize data.
 */
class CustomizeAction(
    @JvmField val result: ApiResult?,
    @JvmField val customizeData: CustomizeDataModel?
) : ComponentBase.ComponentAction {

    override fun deliver(listener: Any?) {
        (listener as DashboardCallbacks).showCustomize(result, customizeData)
    }
}
