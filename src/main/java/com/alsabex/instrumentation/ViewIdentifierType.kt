package com.alsabex.instrumentation

/**
 * What a click-stream entry identifies; the constant's name is sent as the identifier type.
 */
enum class ViewIdentifierType {
    addon,
    applyCode,
    banner,
    boost,
    event,
    eventfilter,
    featured,
    giveAways,
    helpSearch,
    helpSearchResult,
    insurancePA,
    like,
    modal,
    movieDetails,
    movies,
    moviesWebTracking,
    notification,
    pollingGame,
    referral,
    referralbanner,
    registration,
    shop,
    socialShare,
    soltavia,
    sphere,
    sphereOnboarding,
    subscriptionFeedback,
    telleLin,
    unlike,
    unlimitedDataRollover,
    unlimitedXP,
    url,
    uuid,
    wfhSpecial
}
