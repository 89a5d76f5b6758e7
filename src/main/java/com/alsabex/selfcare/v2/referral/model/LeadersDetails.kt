/*
 * Groups a leaderboard's title, empty-list message, entries and footer for parcelling into
 * fragment arguments.
 */
package com.alsabex.selfcare.v2.referral.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so callers can set only some of them, as MyReferralsFragment does
 * with leaders alone.
 */
@Parcelize
data class LeadersDetails(
    @SerializedName("title") val title: String? = null,
    @SerializedName("no_leaders_message") val noLeadersMessage: String? = null,
    @SerializedName("leaders") val leaders: List<Leader>? = null,
    @SerializedName("footer") val footer: String? = null
) : Parcelable
