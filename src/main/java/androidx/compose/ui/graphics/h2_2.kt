package androidx.compose.ui.graphics

import api.result.ApiResult
import app.selfcare.callbacks.DashboardCallbacks
import com.google.android.datatransport.Event
import com.google.android.datatransport.Transport
import component.ComponentBase

/**
 * One holder serves two callers. Each method casts a to its own type, so an instance only
 * works through the method that matches what a holds. Any other call throws ClassCastException.
 */
class h2_2(
    @JvmField val a: Any?
): ComponentBase.ComponentAction
{
    override fun deliver(value: Any?) {
        val result = a as ApiResult
        (value as DashboardCallbacks).showLoading(result)
    }

    fun f(bs: ByteArray?) {
        @Suppress("UNCHECKED_CAST")
        (a as Transport<ByteArray?>).send(Event.ofData(bs))
    }
}
