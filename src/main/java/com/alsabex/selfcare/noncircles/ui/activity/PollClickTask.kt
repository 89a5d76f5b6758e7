/*
 * When run, logs a click and saves the given poll id under last_poll_id in the user preferences.
 */
package com.alsabex.selfcare.noncircles.ui.activity

import logging.Logger
import app.prefs.UserPreferences

class PollClickTask(val pollStore: UserPreferences, val pollId: String) : Runnable {
    override fun run() {
        val preferences = pollStore
        Logger.log("Bonus tab clicked!")
        preferences.putString("last_poll_id", pollId, false)
    }
}
