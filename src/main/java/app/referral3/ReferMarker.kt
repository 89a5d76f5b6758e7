package app.referral3

import json.JsonName

/**
 * Maps the "_id" key to id; platform may be null.
 */
data class ReferMarker(
    @JsonName("_id")
    val id: String,

    @JsonName("platform")
    val platform: String?,
)
