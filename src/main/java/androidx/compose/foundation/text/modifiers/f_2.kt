package androidx.compose.foundation.text.modifiers

import com.alsabex.selfcare.util.ObservableNoRetry403Transformer
import io.reactivex.Observable

object f_2 {

    /** [observable] resubscribed up to [retryCount] times on failure, never after an HTTP 403. */
    @JvmStatic
    fun <T> d(retryCount: Long, observable: Observable<T>): Observable<T> =
        observable.compose(ObservableNoRetry403Transformer(retryCount))
}
