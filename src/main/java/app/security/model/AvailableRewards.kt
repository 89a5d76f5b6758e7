package app.security.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Property names keep the snake_case JSON keys they map from.
 */
data class AvailableRewards(
    @JsonName("image_url")
    var image_url: String,
    @JsonName("title")
    var title: String
)
