// Stand-in for Firebase In-App Messaging, which no registry serves: only the members the app calls.
package com.google.internal.firebase.inappmessaging.v1.sdkserving

import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent

/** The campaigns the service found eligible for this device. */
class FetchEligibleCampaignsResponse(private val messages: List<ThickContent>) {

    /** The eligible campaigns. */
    fun B() = messages
}
