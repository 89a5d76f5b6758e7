package com.alsabex.selfcare.v2.sphere.instrumentation

/** Kind of Sphere card an event is tracked for. */
enum class CardType {
    PHYSICAL,
    VIRTUAL;

    /** Value sent as the "cardType" attribute of tracked events. */
    fun trackingName(): String = name.lowercase()
}
