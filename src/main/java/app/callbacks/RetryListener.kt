/*
 * Callback with a single hook, invoked to request a retry.
 */
package app.callbacks

interface RetryListener {
    fun onRetry()
}
