/*
 * Passes every checked change to onAnyCheck, but passes it to onDebouncedCheck only when more than
 * 1000 ms of elapsed realtime have passed since the previous change.
 */
package ui.widgets

import android.os.SystemClock
import android.widget.CompoundButton

/**
 * A listener for debouncing CompoundButton checked changes.
 */
abstract class DebouncedCheckedListener: CompoundButton.OnCheckedChangeListener {
    private var lastCheckTime = 0L
    final override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        onAnyCheck(buttonView, isChecked)
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastCheckTime > 1000) {
            onDebouncedCheck(buttonView, isChecked)
        }
        // This is updated on every change, even a suppressed one, so rapid toggling stays
        // suppressed until a gap of more than 1000 ms.
        lastCheckTime = currentTime
    }

    abstract fun onAnyCheck(buttonView: CompoundButton?, isChecked: Boolean)
    abstract fun onDebouncedCheck(buttonView: CompoundButton?, isChecked: Boolean)
}
