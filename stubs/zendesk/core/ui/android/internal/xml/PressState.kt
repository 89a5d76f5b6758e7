// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.core.ui.android.internal.xml

import android.view.View

/** Shows the view pressed, as a click read out by accessibility does. */
fun b(view: View) {
    view.isPressed = true
}
