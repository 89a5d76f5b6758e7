/*
 * Adapts one owner object to three callback interfaces by casting it on each call. As an expand
 * listener it drives an AddonCard2, as an RxJava predicate it calls the owner as a function, and
 * as a Task continuation it reads a result Bundle.
 */
package app.addon

import android.os.Bundle
import android.util.Log
import android.view.View
import com.google.android.gms.tasks.Task
import com.alsabex.selfcare.core.repository.SwitchingConsumer
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.ui.dashboard.DashboardCardContainerGraphApi
import ui.dashboard.card.DashboardDataCard
import java.io.IOException

// synthetic class for adapting callbacks.
class CallbackAdapter(val owner: Any) : BaseCardView.ExpandListener, io.reactivex.functions.Predicate<Any?>, com.google.android.gms.tasks.Continuation<Any?, Any?> {

    /**
     * Each cast throws ClassCastException if the owner or its repository chain has another type.
     * After notifying the container, exactly one of the two containers is visible: small when
     * collapsed, large when expanded.
     */
    override fun onExpandChanged(isExpanded: Boolean) =
            (owner as AddonCard2).let { card ->
                ((card.repository as SwitchingConsumer).consumer as DashboardCardContainerGraphApi)
                        .onCardToggled((card as Any) is DashboardDataCard)

                card.smallContainer?.visibility = if (card.collapsed) View.VISIBLE else View.GONE
                card.largeContainer?.visibility = if (!card.collapsed) View.VISIBLE else View.GONE
            }

    override fun test(value: Any) = (owner as Function1<Any?, Boolean>).invoke(value)

    /**
     * getResult rethrows an IOException failure, and a null result throws SERVICE_NOT_AVAILABLE.
     * registration_id is returned first, then unregistered. Otherwise error "RST" throws
     * INSTANCE_ID_RESET, a missing error logs the bundle and throws SERVICE_NOT_AVAILABLE, and any
     * other error becomes the IOException message.
     */
    override fun then(task: Task<Any?>): Any? {
        run {
            val token = (task.getResult(IOException::class.java)
                ?: throw IOException("SERVICE_NOT_AVAILABLE")) as Bundle
            return token.getString("registration_id") ?: token.getString("unregistered") ?: run {
                when (val error = token.getString("error")) {
                    "RST" ->
                        throw IOException("INSTANCE_ID_RESET")
                    null -> {
                        Log.w("FirebaseMessaging", "Unexpected response: $token", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                    else -> throw IOException(error)
                }
            }
        }
    }
}
