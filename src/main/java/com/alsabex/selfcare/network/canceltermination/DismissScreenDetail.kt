package com.alsabex.selfcare.network.canceltermination

import calvafen.RewardsItem
import com.google.gson.annotations.SerializedName

/**
 * Screen content for the cancel-termination page: the perks offered and the greeting message.
 * Both stay null when the server leaves them out.
 */
data class DismissScreenDetail(
    @SerializedName("options") val options: List<RewardsItem>? = null,
    @SerializedName("message") val message: String? = null)
