/*
 * Gson-mapped upload response holding a token and an optional list of attachments, each described
 * only by its file name.
 */
package app.upload

import com.google.gson.annotations.SerializedName

data class UploadFileResponse(@SerializedName("upload") val upload: Upload) {

    /**
     * attachments is nullable, so code reading it must handle a null list as well as an empty one.
     */
    data class Upload(@SerializedName("token") val token: String, @SerializedName("attachments") val attachments: List<Attachments>?) {

        data class Attachments(@SerializedName("file_name") val fileName: String)
    }
}
