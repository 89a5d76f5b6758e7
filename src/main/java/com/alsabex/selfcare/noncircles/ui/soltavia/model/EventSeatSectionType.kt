package com.alsabex.selfcare.noncircles.ui.soltavia.model

/**
 * The seat_section_type values of a seat map section.
 */
enum class EventSeatSectionType(val value: String) {
    GENERAL_AUDIENCE("general_audience"),
    RESERVED_SEATING("reserved_seating")
}
