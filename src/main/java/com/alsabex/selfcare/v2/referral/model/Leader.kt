package com.alsabex.selfcare.v2.referral.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b

/**
 * Parcelable so a list of these can travel inside LeadersDetails in a fragment argument Bundle;
 * every field may be null.
 */
@Parcelize
data class Leader(
    @b("avatar_url") val avatarUrl: String?,
    @b("name") val name: String?,
    @b("description") val description: String?,
    @b("referral_count") val referralCount: Int?,
    @b("rank") val rank: Int?
) : Parcelable
