package appstate

/**
 * Tells whether the app is in the foreground, and is told when it goes to the background.
 */
interface AppStateStore {
    fun isAppInForeground(): Boolean

    fun onAppBackground()
}
