package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * All fields here are non-nullable with no defaults, so each one must be supplied.
 */
class CirclesInfiniteOnboardingPayload (
    @JsonName("migrated_user")
    val migratedUser: MigratedUser,
) {
     data class MigratedUser(
        @JsonName("deeplink")
        val deepLink: String,
        @JsonName("image_url")
        val imageUrl: String,
        @JsonName("is_enable")
        val isEnable: Boolean
    )
}
