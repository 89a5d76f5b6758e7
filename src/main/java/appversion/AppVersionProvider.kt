package appversion

/**
 * Gives the app's version name as the backend expects it.
 */
interface AppVersionProvider {
    fun getAppVersion(): String
}
