/*
 * Turns the platform MeasurementManager's callback calls into suspend functions.
 * getMeasurementStatus, registerSource and registerTrigger each suspend a cancellable coroutine
 * and hand the manager an OutcomeReceiver built from the continuation. The coroutine then resumes
 * with the delivered result or throws the delivered error. The executor passed along runs each
 * callback directly on whichever thread the platform uses to deliver it. Callers get a working
 * instance from the nested implementation class, built from a Context.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.compose.foundation.text.input.internal.w_2
import androidx.compose.foundation.text.input.internal.x_2
import androidx.compose.foundation.text.input.internal.y_2
import androidx.core.os.asOutcomeReceiver
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementApi {

    class MeasurementApiImpl(context: Context) : MeasurementApi() {
        /**
         * Looked up once at construction; the non-null declared type requires the device to
         * provide this service.
         */
        private val manager: MeasurementManager = context.getSystemService(
            MeasurementManager::class.java
        )

        /**
         * Resumes with the integer status the manager reports, or throws the error it reports
         * instead.
         */
        override suspend fun getMeasurementStatus(): Int =
            suspendCancellableCoroutine<Int> { continuation ->
                manager.getMeasurementApiStatus(Executor { it.run() }, continuation.asOutcomeReceiver())
            }

        /**
         * inputEvent may be null; the delivered result is discarded, so the call either returns
         * normally or throws the reported error.
         */
        override suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) {
            suspendCancellableCoroutine<Any> { continuation ->
                manager.registerSource(
                    uri,
                    inputEvent,
                    Executor { it.run() },
                    continuation.asOutcomeReceiver()
                )
            }
        }

        override suspend fun registerTrigger(trigger: Uri) {
            suspendCancellableCoroutine<Any> { continuation ->
                manager.registerTrigger(
                    trigger,
                    Executor { it.run() },
                    continuation.asOutcomeReceiver()
                )
            }
        }

        suspend fun registerWebSource(
            DashboardScreen: DashboardScreen
        ) {

            suspendCancellableCoroutine<Unit> {
                w_2.b()
                throw NullPointerException()
            }
        }

        suspend fun registerWebTrigger(request: WebTriggerRequest) {
            suspendCancellableCoroutine<Unit> {
                x_2.b()
                throw NullPointerException()
            }
        }

        suspend fun registerAppInstall(request: SecurityStore) {
            suspendCancellableCoroutine<Unit> {
                y_2.a()
                throw NullPointerException()
            }
        }
    }


    /**
     * Implemented by MeasurementApiImpl; each call suspends until the platform answers.
     */
    abstract suspend fun getMeasurementStatus(): Int

    abstract suspend fun registerSource(source: Uri, inputEvent: InputEvent?)

    abstract suspend fun registerTrigger(trigger: Uri)
}
