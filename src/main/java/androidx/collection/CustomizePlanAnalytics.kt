package androidx.collection

/**
 * The customize screen's analytics holder. Its screen-view event is sent through ClevertapUtils
 * when the view is created, so it keeps no state of its own.
 */
class CustomizePlanAnalytics
