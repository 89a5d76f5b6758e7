package app.profile

import ys.b

/**
 * fileId defaults to null and stays mutable after construction.
 */
data class SetProfileImageResponse(@b("file_id") var fileId: String? = null)
