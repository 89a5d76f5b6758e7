/*
 * Pairs a per-user poll flag with a form address string returned unparsed. defaultFormUrl is a
 * compile-time constant that callers can use.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface PollingGameRC {
    @get:Config("polling_game", checkUser = true)
    val isPollingGameEnabled: Boolean
    @get:Config("poll_suggest_question_form")
    val suggestPollQuestionFormUrl: String

    companion object {
        const val defaultFormUrl = "https://docs.google.com/forms/d/e/FORM_ID/viewform"
    }
}
