/*
 * Parcelable list of cinemas read by Gson; cinemas is nullable to cover a missing key.
 */
package com.alsabex.selfcare.discover.movies.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class ModelMovieCinemas(
    @SerializedName("cinemas") val cinemas: List<Cinema>?,
) : Parcelable {
    /**
     * isSelected has no SerializedName, so Gson matches it by its field name.
     */
    @Parcelize
    data class Cinema(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        val isSelected: Boolean
    ) : Parcelable
}
