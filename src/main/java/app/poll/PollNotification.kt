package app.poll

import ys.b

/**
 * Both fields are required constructor parameters with no default values.
 */
data class PollNotification(@b("notification") val shouldNotify: Boolean, @b("poll_id") val pollId: String)
