package telemetry

/**
 * App-wide telemetry; dialogs that show the notification count ask it to update.
 */
interface Telemetry {
    fun update()
}
