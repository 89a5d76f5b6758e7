package androidx.compose.foundation.text

import actions2.ActionHandler
import androidx.fragment.app.Fragment

object o_2 {

    /** The action handler of the activity that hosts [fragment]. */
    @JvmStatic
    fun H(fragment: Fragment): ActionHandler = fragment.requireActivity() as ActionHandler
}
