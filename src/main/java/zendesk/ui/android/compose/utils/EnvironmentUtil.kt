/*
 * Detects a Robolectric test run by checking whether its class can be loaded.
 */
package zendesk.ui.android.compose.utils

internal object EnvironmentUtil {
    /**
     * The getter repeats the class lookup on every read; the result is not cached.
     */
    val isUnderTest: Boolean
        get() = try {
            Class.forName("org.robolectric.Robolectric")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
}
