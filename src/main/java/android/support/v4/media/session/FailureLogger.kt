package android.support.v4.media.session

import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.functions.Consumer
import timber.log.Timber

/** Logs a failure and lets it go no further. */
class FailureLogger : Consumer<Throwable>, OnFailureListener {

    override fun accept(error: Throwable) {
        Timber.e(error)
    }

    override fun onFailure(error: Exception) {
        Timber.e(error)
    }
}
