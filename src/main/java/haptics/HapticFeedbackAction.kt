/*
 * Forwards HapticAction requests to the wrapped View's haptic feedback.
 */
package haptics

import android.view.View

class HapticFeedbackAction(val view: View) : HapticAction {
    override fun performHapticFeedback() {
        view.performHapticFeedback(9)
    }
}
