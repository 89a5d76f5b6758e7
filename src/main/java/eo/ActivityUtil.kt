package eo

import android.app.Activity
import navigation.FragmentNavigator

/**
 * Activity helpers for screens that only hold their host as a [FragmentNavigator].
 */
object ActivityUtil {

    /**
     * Starts the host activity again with the intent it was started with and finishes the current
     * instance, so every screen reloads its state. A host that is not an activity is left alone.
     */
    @JvmStatic
    fun restart(navigator: FragmentNavigator) {
        val activity = navigator as? Activity ?: return
        val intent = activity.intent
        activity.finish()
        activity.startActivity(intent)
    }

    /**
     * Sends the host back to the dashboard through its deep-link handling.
     */
    @JvmStatic
    fun navigateToHome(navigator: FragmentNavigator) {
        navigator.navigate("dashboard")
    }
}
