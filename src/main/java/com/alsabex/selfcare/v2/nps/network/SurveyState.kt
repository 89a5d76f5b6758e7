package com.alsabex.selfcare.v2.nps.network

/** State of a survey reported to the survey service, with the value the service expects. */
enum class SurveyState(val value: String) {
    VIEW("view"),
    LEAVE("leave"),
    QUIT("quit"),
    SUBMIT("submit")
}
