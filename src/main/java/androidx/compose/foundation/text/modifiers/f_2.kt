package androidx.compose.foundation.text.modifiers

import app.selfcare.callbacks.AnalyticsCallbacks
import com.alsabex.selfcare.util.IoMainRetryTransformer
import component.ComponentBase
import io.reactivex.Observable

/**
 * A queued onDismiss call, replayed on each analytics listener; it carries nothing.
 */
class f_2 : ComponentBase.ComponentAction {

    override fun deliver(listener: Any?) {
        (listener as AnalyticsCallbacks).onDismiss()
    }

    companion object {

        /**
         * [observable] run on the IO scheduler and observed on the main thread, whose callers set
         * their screen's data, resubscribed up to [retryCount] times on failure, never after an HTTP 403.
         */
        @JvmStatic
        fun <T> d(retryCount: Long, observable: Observable<T>): Observable<T> =
            observable.compose(IoMainRetryTransformer(retryCount))
    }
}
