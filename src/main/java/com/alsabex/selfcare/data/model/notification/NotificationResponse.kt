package com.alsabex.selfcare.data.model.notification

import com.google.gson.annotations.SerializedName as b

/**
 * The annotation strings are the payload keys; property names such as payload, description and
 * isRead differ from them.
 */
data class NotificationResponse(
    @b("unread_count")
    val unreadCount: Int,
    @b("history")
    val notifications: List<Notification>
) {
    data class Notification(
        @b("notification_id")
        val id: String,
        @b("event_id")
        val eventId: String,
        @b("activity_id")
        val activityId: String,
        @b("timestamp")
        val timestamp: String,
        @b("push_message")
        val payload: PushPayload,
        @b("read_flag")
        val isRead: Boolean
    ) {
        /**
         * Title, text and mime_type are declared non-null; subtitle, media-url, link and
         * image_preview may be absent.
         */
        data class PushPayload(
            @b("title")
            val title: String,
            @b("text")
            val description: String,
            @b("mime_type")
            val mimeType: String,
            @b("subtitle")
            val subtitle: String?,
            @b("media-url")
            val mediaUrl: String?,
            @b("link")
            val link: String?,
            @b("image_preview")
            val imagePreview: String?
        )
    }
}
