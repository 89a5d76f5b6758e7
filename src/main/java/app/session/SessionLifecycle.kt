/*
 * Declares session clearing, resetting, expiry and refresh state, and a pending action.
 */
package app.session

interface SessionLifecycle {
    fun clear()

    val isExpired: Boolean

    fun reset()

    val isRefreshing: Boolean

    fun setPendingAction(pendingAction: String)
}
