package androidx.compose.ui.graphics

import com.alsabex.selfcare.util.SingleNoRetry403Transformer
import io.reactivex.Single

object u2_2 {

    /** [single] resubscribed up to [retryCount] times on failure, but never after an HTTP 403. */
    @JvmStatic
    fun <T> retryUnlessForbidden(retryCount: Long, single: Single<T>): Single<T> =
        single.compose(SingleNoRetry403Transformer(retryCount))
}
