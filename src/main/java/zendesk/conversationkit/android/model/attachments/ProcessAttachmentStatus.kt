package zendesk.conversationkit.android.model.attachments

import java.io.File

/**
 * This sealed class helps represent the status of handling the downloading of an attachment.
 */
internal sealed class ProcessAttachmentStatus {
    /**
     * Existing local file, so no download is needed.
     */
    data class AttachmentAvailableInStorage(
        val file: File
    ) : ProcessAttachmentStatus()

    /**
     * Singleton; carries no file.
     */
    data object AttachmentToBeDownloaded : ProcessAttachmentStatus()
}
