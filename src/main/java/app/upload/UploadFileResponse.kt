package app.upload

import com.google.gson.annotations.SerializedName as JsonName

data class UploadFileResponse(@JsonName("upload") val upload: Upload) {

    /**
     * attachments is nullable, so a response without that list still maps.
     */
    data class Upload(@JsonName("token") val token: String, @JsonName("attachments") val attachments: List<Attachments>?) {

        data class Attachments(@JsonName("file_name") val fileName: String)
    }
}
