package app.shop.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both values are kept as plain strings, and either one may be null.
 */
data class Timeline(
    @JsonName("tracked_in")
    val trackedIn: String? = null,
    @JsonName("confirmed_in")
    val confirmedIn: String? = null,
)
