/*
 * Callback pair reporting either an integer status code or an error message string.
 */
package app.callbacks

interface StatusListener {
  fun onStatusCode(status: Int)
  fun onError2(error: String)
}
