package api

import com.google.gson.annotations.SerializedName

/**
 * The reply to a profile picture upload; file_id names the stored picture.
 */
class ProfileImageUploadResponse(
    @field:SerializedName("file_id")
    private val fileId: String?
) {
    fun uploadedFileId(): String? = fileId
}
