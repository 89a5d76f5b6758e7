/*
 * Describes one leaderboard entry, read by Gson from snake_case JSON keys and passed between
 * screens as a Parcelable.
 */
package com.alsabex.selfcare.v2.referral.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so readers must handle a missing rank, count or name.
 */
@Parcelize
data class Leader(
    @SerializedName("avatar_url") val avatarUrl: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("referral_count") val referralCount: Int?,
    @SerializedName("rank") val rank: Int?
) : Parcelable
