// Stand-in for Firebase In-App Messaging, which no registry serves: only the members the app calls.
package com.google.internal.firebase.inappmessaging.v1.sdkserving

/** The campaigns already shown on this device. */
class CampaignImpressionList(val alreadySeenCampaigns: List<CampaignImpression> = emptyList()) {
    companion object {
        private val EMPTY = CampaignImpressionList()

        /** The empty list. */
        @JvmStatic
        fun A() = EMPTY
    }
}

/** One shown campaign. */
class CampaignImpression(val campaignId: String)
