/*
 * Carries two optional timeline strings read from tracked_in and confirmed_in.
 */
package app.shop.model

import com.google.gson.annotations.SerializedName

data class Timeline(
    @SerializedName("tracked_in")
    val trackedIn: String? = null,
    @SerializedName("confirmed_in")
    val confirmedIn: String? = null,
)
