package com.alsabex.selfcare.util

import java.io.InputStream

/**
 * Reading a file the user picked as an attachment: what the pick gave, and the extensions an
 * attachment name may end in.
 */
object FileOpenHelper {

    /**
     * The outcome of a file pick. Only [Selected] carries something to upload; its stream is open
     * and the receiver closes it.
     */
    sealed class Result {
        /** The activity result answered another request. */
        object Ignored : Result()

        /** The picker was left without a choice. */
        object Cancelled : Result()

        /** The choice could not be opened or named. */
        object Empty : Result()

        class Selected(val inputStream: InputStream, val fileName: String) : Result()
    }

    /**
     * File extensions, dot included, that an attachment name may already end in, each with the
     * MIME type it stands for.
     */
    val knownExtensions: Map<String, String> = linkedMapOf(
        ".jpeg" to "image/jpeg",
        ".jpg" to "image/jpeg",
        ".png" to "image/png",
        ".gif" to "image/gif",
        ".heic" to "image/heic",
        ".pdf" to "application/pdf",
        ".txt" to "text/plain",
        ".doc" to "application/msword",
        ".docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        ".xls" to "application/vnd.ms-excel",
        ".xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        ".mp4" to "video/mp4",
    )

    /**
     * The extension appended to a name that has no known one, by the MIME type of the picked
     * content. Where two extensions share a type, the later one in [knownExtensions] is used, so
     * image/jpeg gives ".jpg".
     */
    val mimeTypeExtensions: Map<String, String> =
        knownExtensions.entries.associate { (extension, type) -> type to extension }
}
