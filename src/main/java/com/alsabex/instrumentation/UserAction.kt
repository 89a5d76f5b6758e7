package com.alsabex.instrumentation

/**
 * The user's action in a click-stream entry; the constant's name is sent as the action type.
 */
enum class UserAction {
    browse,
    click,
    eventFailed,
    eventSuccess,
    scroll,
    searchRequest,
    searchResponse,
    speedTest,
    verificationSucceed,
    viewLoaded
}
