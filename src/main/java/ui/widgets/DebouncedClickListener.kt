/*
 * Forwards a click to onDebouncedClick only if more than intervalMillis have passed since the last
 * click. Every click, forwarded or not, restarts the wait.
 */
package ui.widgets

import android.os.SystemClock
import android.view.View

abstract class DebouncedClickListener : View.OnClickListener {

    private var lastClickTime: Long = 0
    private val intervalMillis = 1000L

    abstract fun onDebouncedClick(v: View)

    final override fun onClick(view: View) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime > intervalMillis) {
            onDebouncedClick(view)
        }
        lastClickTime = currentTime
    }
}
