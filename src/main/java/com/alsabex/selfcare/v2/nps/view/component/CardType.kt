package com.alsabex.selfcare.v2.nps.view.component

/** Kind of a survey section, from its "type" in the survey payload. */
enum class CardType {
    HEADER,
    FOOTER,
    TEXT_AREA,
    RADIO,
    POP_UP_START,
    POP_UP_END,
    POP_UP_UNFINISHED,
    ERROR,
    UNKNOWN
}
