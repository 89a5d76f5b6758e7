package com.alsabex.selfcare.noncircles.ui.soltavia.model

/**
 * The mode values of a seat map.
 */
enum class EventSeatMode(val value: String) {
    BEST_AVAILABLE("best_available"),
    SELF_PICKUP("self_pickup")
}
