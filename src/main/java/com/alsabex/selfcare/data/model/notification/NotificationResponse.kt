/*
 * Gson model for a notification history response: an unread count plus a list of entries, each
 * with ids, a timestamp kept as a raw string, a read flag and a nested push payload. Each Kotlin
 * property maps to a JSON key through SerializedName, so a property can be renamed safely but the
 * key strings must stay as they are.
 */
package com.alsabex.selfcare.data.model.notification

import com.google.gson.annotations.SerializedName

data class NotificationResponse(
    @SerializedName("unread_count")
    val unreadCount: Int,
    @SerializedName("history")
    val notifications: List<Notification>
) {
    data class Notification(
        @SerializedName("notification_id")
        val id: String,
        @SerializedName("event_id")
        val eventId: String,
        @SerializedName("activity_id")
        val activityId: String,
        @SerializedName("timestamp")
        val timestamp: String,
        @SerializedName("push_message")
        val payload: PushPayload,
        @SerializedName("read_flag")
        val isRead: Boolean
    ) {
        /**
         * Only subtitle, mediaUrl, link and imagePreview are declared nullable. Note that the
         * "text" key fills description and "media-url" is the one key written with a hyphen.
         */
        data class PushPayload(
            @SerializedName("title")
            val title: String,
            @SerializedName("text")
            val description: String,
            @SerializedName("mime_type")
            val mimeType: String,
            @SerializedName("subtitle")
            val subtitle: String?,
            @SerializedName("media-url")
            val mediaUrl: String?,
            @SerializedName("link")
            val link: String?,
            @SerializedName("image_preview")
            val imagePreview: String?
        )
    }
}
