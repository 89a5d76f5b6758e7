package app.poll

import com.google.gson.annotations.SerializedName as b

/**
 * Both fields are required constructor parameters with no default values.
 */
data class PollNotification(@b("notification") val shouldNotify: Boolean, @b("poll_id") val pollId: String)
