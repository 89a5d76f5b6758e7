package app.actions

/**
 * What the application does on behalf of the screens.
 */
interface AppActions {
    /**
     * Runs the application's pending main-thread work in a later message of the main looper.
     */
    fun postOnMainThread()
}
