package com.alsabex.selfcare.noncircles.ui.velrivel.action

enum class ActionType {
    SHARE_POLL,
    SUGGEST_QUESTION,
    DO_WIDGET_ACTION,
    OPEN_SCREEN,
    POLL_RESULTS,
    POLL_SHARE_RATING
}
