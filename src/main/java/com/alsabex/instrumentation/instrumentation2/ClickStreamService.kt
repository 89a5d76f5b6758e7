package com.alsabex.instrumentation.instrumentation2

import com.alsabex.instrumentation.PageInstrumentationDispatcher
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import instrumentation2.ClickStreamTracker

/**
 * Tracks a page or a click on it, named by a string resource. parentPageIds are the string
 * resources of the pages the event happens on. Like ClickStreamTracker.trackPage, nothing is
 * sent while there is no service.
 */
fun PageInstrumentationDispatcher?.trackPageWithDefaults(
    pageId: Int,
    identifierType: ViewIdentifierType,
    action: UserAction,
    parentPageIds: List<Number>? = null,
    otherMetaData: Map<*, *>? = null
) {
    if (this == null) return
    ClickStreamTracker.trackPage(pageId, action, identifierType, null, parentPageIds, otherMetaData)
}

/**
 * Tracks an event named by its resolved id, on the pages named by parentPageIds, with one
 * metadata entry per item in explicitManyToManyData.
 */
fun PageInstrumentationDispatcher?.sendTracked(
    uuid: String,
    identifierType: ViewIdentifierType,
    absoluteUserAction: UserAction,
    parentPageIds: List<String>? = null,
    explicitManyToManyData: Array<out Map<String, String>>? = null
) {
    if (this == null) return
    ClickStreamTracker.sendTracked(uuid, identifierType, null, absoluteUserAction, parentPageIds, explicitManyToManyData)
}
