package app.referral3

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Maps the "_id" key to id; platform may be null.
 */
data class ReferMarker(
    @JsonName("_id")
    val id: String,

    @JsonName("platform")
    val platform: String?,
)
