package com.alsabex.selfcare.ui.dialog.canceltermination.pager.util

/**
 * What a cancel-termination log entry is about: the page itself, its cancel button or a perk.
 */
enum class InstrumentationMapper {
    LOGGING_FOR_PAGE,
    LOGGING_FOR_CANCEL_BUTTON,
    LOGGING_FOR_PERK
}
