// Stand-in for Firebase In-App Messaging, which no registry serves: only the members the app calls.
package com.google.firebase.inappmessaging.internal

import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
import io.reactivex.Maybe

/** Holds the impressions read from storage. */
class ImpressionStorageClient {
    /** Where the impressions are written. */
    @JvmField
    val storage: ProtoStorageClient = ProtoStorageClient()

    /** The cached impressions; empty until read. */
    @JvmField
    var b_4: Maybe<CampaignImpressionList> = Maybe.empty()

    /** All impressions recorded so far. */
    fun a(): Maybe<CampaignImpressionList> = b_4
}
