package androidx.compose.foundation.text

import com.alsabex.selfcare.util.SingleHttpApiExceptionTransformer
import io.reactivex.Single

object g0_2 {

    /** [single] with its HTTP API failures resumed by the app's exception handler. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> g(single: Single<T>): Single<T> =
        (single as Single<Any>).compose(SingleHttpApiExceptionTransformer()) as Single<T>
}
