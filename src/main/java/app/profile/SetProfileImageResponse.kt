package app.profile

import com.google.gson.annotations.SerializedName as b

/**
 * fileId defaults to null and stays mutable after construction.
 */
data class SetProfileImageResponse(@b("file_id") var fileId: String? = null)
