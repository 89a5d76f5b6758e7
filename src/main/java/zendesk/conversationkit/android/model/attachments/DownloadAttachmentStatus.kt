package zendesk.conversationkit.android.model.attachments

import java.io.File

/**
 * This sealed class helps represent the status of downloading an attachment.
 */
internal sealed class DownloadAttachmentStatus {
    /**
     * Holds the downloaded file.
     */
    data class DownloadAttachmentSuccess(
        val file: File,
        val fileName: String,
        val messageId: String,
        val conversationId: String
    ) : DownloadAttachmentStatus()

    /**
     * Failure has no file; the other fields still identify which attachment failed.
     */
    data class DownloadAttachmentFailed(
        val fileName: String,
        val messageId: String,
        val conversationId: String
    ) : DownloadAttachmentStatus()
}
