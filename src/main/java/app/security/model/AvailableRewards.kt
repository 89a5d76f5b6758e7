/*
 * Gson-mapped reward entry holding an image URL and a title.
 */
package app.security.model

import com.google.gson.annotations.SerializedName

data class AvailableRewards(
    @SerializedName("image_url")
    var image_url: String,
    @SerializedName("title")
    var title: String
)
