package androidx.compose.ui.graphics

import android.graphics.ColorSpace
import androidx.compose.ui.graphics.colorspace.i_2
import app.selfcare.callbacks.DashboardCallbacks
import campaigns.DisplayHost
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.ui.dashboard.DashboardCardContainerGraphApi
import com.google.android.datatransport.Priority
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.g0_2
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import delivery.EventSender
import dialogs.DialogCallback
import events.dispatch.ListenerEvent
import guard.ExecutionGuard
import handlers.EventHandler
import listeners.OnDataListener
import loading.LoadListener
import mapping.CursorMapper
import proxy.SourceProxy
import api.result.ApiResult
import scheduling.SyncScheduler
import sources.HandlerSource
import sources.PlaceholderSource
import tasks.SuccessListener
import transport.Event

/**
 * One holder serves many callbacks. Each override casts a to its own type, so an instance only
 * works through the method that matches what a holds. Any other call throws ClassCastException.
 */
class h2_2(
    @JvmField val a: Any?
):
    i_2,
    ListenerEvent,
    LoadListener,
    DialogCallback,
    CursorMapper,
    ExecutionGuard.GuardedTask,
    HandlerSource,
    DisplayHost.Callback,
    SuccessListener<Any?>,
    OnDataListener
{
    override fun g(d: Double): Double {
        return h1_2.a(a as ColorSpace.Rgb).applyAsDouble(d)
    }

    override fun b(value: Any?) {
        GooglePayPaymentMethodLauncher.a(
            a as GooglePayPaymentMethodLauncher.ResultCallback,
            value as GooglePayPaymentMethodLauncher.Result
        )
    }

    override fun execute(): Any? {
        (a as SyncScheduler).store.clear()
        // There is no result to return after clearing the store.
        return null
    }

    override fun e(value: Any?) {
        val result = a as ApiResult
        (value as DashboardCallbacks).showPopup(result, null)
    }

    override fun onSuccess(result: Any?) {
        val messaging = a as FirebaseMessaging
        val state = result as g0_2
        // Runs only when messaging.f() is true and state.h.a() is non-null. g is read under the
        // state lock, and g(0L) runs only if g was false.
        if (messaging.f() && state.h.a() != null) {
            val g = synchronized(state) { state.g }
            if (!g) {
                state.g(0L)
            }
        }
    }

    override fun a() {
        (a as DashboardCardContainerGraphApi).openCard(DashboardCardContainerGraphApi.CardIds.GAME)
    }

    override fun test(value: Any?): Boolean {
        // If the function returns something that is not a Boolean, the cast throws
        // ClassCastException.
        return (a as Function1<Any?, Boolean>).invoke(value as Any?)
    }

    public override fun c() {
        (a as UserGuide).setBoolean("tooltip_boost_circles_zero", true)
    }

    override fun d(handler: EventHandler) {
        val proxy = a as SourceProxy
        synchronized(proxy) {
            // Handlers registered while only a placeholder source exists are kept for later
            if (proxy.source is PlaceholderSource) {
                proxy.pendingHandlers.add(handler)
            }
            // The handler still goes to the current source, even when it was also queued.
            proxy.source.d(handler)
        }
    }

    fun f(bs: ByteArray?) {
        (a as EventSender).send(Event(bs, Priority.DEFAULT, null), androidx.appcompat.widget.c1_2())
    }
}
