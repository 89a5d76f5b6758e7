/*
 * Pairs a poll id with a flag read from the JSON key notification.
 */
package app.poll

import com.google.gson.annotations.SerializedName

data class PollNotification(@SerializedName("notification") val shouldNotify: Boolean, @SerializedName("poll_id") val pollId: String)
