// Stand-in for Firebase In-App Messaging, which no registry serves: only the members the app calls.
package com.google.internal.firebase.inappmessaging.v1.sdkserving

import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent

/** The campaigns the service found eligible for this device, valid until the given time. */
class FetchEligibleCampaignsResponse(
    private val messages: List<ThickContent>,
    val expirationEpochTimestampMillis: Long = Long.MAX_VALUE,
) {

    /** The eligible campaigns. */
    fun B() = messages

    companion object {
        /** The type storage reads this message as. */
        @JvmStatic
        fun parser(): Class<FetchEligibleCampaignsResponse> = FetchEligibleCampaignsResponse::class.java
    }
}
