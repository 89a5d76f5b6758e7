package extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import analytics3.ActionListener
import com.alsabex.api.model.common.Action

/**
 * Failure handling for a screen: the action that comes with a failure goes to the host activity,
 * which shows or runs it. Nothing happens when the host is no ActionListener.
 */
class FragmentErrorHandler(private val fragment: Fragment) {

    fun handleFailure(action: Action?, extras: Bundle?) {
        (fragment.context as? ActionListener)?.onAction(action, extras)
    }
}

val Fragment.errorHandler: FragmentErrorHandler
    get() = FragmentErrorHandler(this)
