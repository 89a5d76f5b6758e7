/*
 * Contract for opening screens: implementers supply the fragment-creating methods, and the default
 * methods route to them. createFragmentWithArgs forwards to createFragment, and navigate(screenId,
 * addToBackStack) forwards to createFragmentByType. openAction hands non-null actions to
 * handleEvent from CallbackHandler.
 */
package navigation

import android.os.Bundle
import android.view.View
import app.callback.CallbackHandler
import com.alsabex.selfcare.ui.fragment.BaseFragment

interface FragmentNavigator : CallbackHandler{
    fun navigate(destination : String?)
    fun createFragment(
        containerId: Int,
        args: Bundle?,
        addToBackStack: Boolean
    ): BaseFragment?
    fun createFragmentByType(
        containerId: Int,
        addToBackStack: Boolean
    ): BaseFragment?

    fun createFragmentWithArgs(screenId: Int, args: Bundle?, addToBackStack: Boolean): BaseFragment? =
        createFragment(screenId, args, addToBackStack)

    /** Opens the screen with this id, as createFragmentByType does. */
    fun navigate(screenId: Int, addToBackStack: Boolean) {
        // The created fragment is dropped, so callers that need it call createFragmentByType
        // directly.
        createFragmentByType(screenId, addToBackStack)
    }

    /** Handles an action link like a deep link; a null action does nothing. */
    fun openAction(action: String?, extras: Bundle?) {
        action?.let { handleEvent(it, extras) }
    }

    fun createFragmentWithSharedViews(
        containerId: Int,
        addToBackStack: Boolean,
        args: Bundle?,
        sharedViews: Map<String, View>?,
        tag: String?
    ): BaseFragment?

}
