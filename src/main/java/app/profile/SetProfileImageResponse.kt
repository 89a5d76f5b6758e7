/*
 * Holds the file_id from a profile image reply; it stays null when absent.
 */
package app.profile

import com.google.gson.annotations.SerializedName

data class SetProfileImageResponse(@SerializedName("file_id") var fileId: String? = null)
