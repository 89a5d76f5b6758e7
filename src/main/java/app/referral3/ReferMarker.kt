/*
 * Gson model that pairs a required _id with an optional platform.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

data class ReferMarker(
    @SerializedName("_id")
    val id: String,

    @SerializedName("platform")
    val platform: String?,
)
