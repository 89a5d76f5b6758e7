/*
 * Gson model for a payload whose "migrated_user" object carries a deep link, an image URL and an
 * enable flag.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class CirclesInfiniteOnboardingPayload (
    @SerializedName("migrated_user")
    val migratedUser: MigratedUser,
) {
     data class MigratedUser(
        @SerializedName("deeplink")
        val deepLink: String,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("is_enable")
        val isEnable: Boolean
    )
}
