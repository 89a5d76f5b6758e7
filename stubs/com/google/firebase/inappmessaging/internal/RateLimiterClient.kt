// Stand-in for Firebase In-App Messaging, which no registry serves: only the members the app calls.
package com.google.firebase.inappmessaging.internal

import io.reactivex.Maybe

/** Holds the rate limits read from storage. */
class RateLimiterClient {
    /** The cached rate limits; empty until read. */
    @JvmField
    var c: Maybe<RateLimitProto.RateLimit> = Maybe.empty()
}

class RateLimitProto private constructor() {
    /** The counts of the rate limits. */
    class RateLimit
}
