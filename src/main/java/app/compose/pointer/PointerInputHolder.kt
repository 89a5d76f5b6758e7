/*
 * Forwards each pointer event, with its pass and bounds, into one shared PointerState, and reports
 * idle when that state counts no pointers.
 */
package app.compose.pointer

import androidx.compose.runtime.d_2
import androidx.compose.runtime.o_2
import androidx.compose.runtime.v1_2
import androidx.compose.ui.input.pointer.x_2

class PointerInputHolder: x_2() {
    @JvmField val pointerState = PointerState()

    fun onPointerEvent(pointerEvent: d_2, pass: v1_2, bounds: o_2.a_2) {
        pointerState.update(pointerEvent, pass, bounds)
    }

    fun isIdle() = pointerState.pointerCount == 0
}
