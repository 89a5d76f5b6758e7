// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.core.ui.android.internal.xml

import android.view.View
import android.view.accessibility.AccessibilityEvent

object AccessibilityExtKt {
    /** Moves the accessibility focus to the view. */
    @JvmStatic
    fun a(view: View) {
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}
