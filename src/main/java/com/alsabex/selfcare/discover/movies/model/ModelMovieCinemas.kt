package com.alsabex.selfcare.discover.movies.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as JsonName

/**
 * cinemas may be null; isSelected has no JsonName, unlike the other fields.
 */
@Parcelize
data class ModelMovieCinemas(
    @JsonName("cinemas") val cinemas: List<Cinema>?,
) : Parcelable {
    @Parcelize
    data class Cinema(
        @JsonName("id") val id: String,
        @JsonName("name") val name: String,
        val isSelected: Boolean
    ) : Parcelable
}
