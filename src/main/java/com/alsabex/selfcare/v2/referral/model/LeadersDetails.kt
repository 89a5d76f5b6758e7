package com.alsabex.selfcare.v2.referral.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b

/**
 * All fields default to null, so callers can fill only the parts they have, as MyReferralsFragment
 * does with leaders.
 */
@Parcelize
data class LeadersDetails(
    @b("title") val title: String? = null,
    @b("no_leaders_message") val noLeadersMessage: String? = null,
    @b("leaders") val leaders: List<Leader>? = null,
    @b("footer") val footer: String? = null
) : Parcelable
