package app.threading

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread in a later message of its looper, e.g. UI work asked for from a
 * WebView's bridge thread.
 */
object UiThreadDispatcher {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(runnable: Runnable) {
        handler.post(runnable)
    }
}
