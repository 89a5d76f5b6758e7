// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.logger

object Logger {
    var enabled: Boolean = false
        private set

    @JvmStatic
    fun setLoggable(loggable: Boolean) {
        enabled = loggable
    }
}
