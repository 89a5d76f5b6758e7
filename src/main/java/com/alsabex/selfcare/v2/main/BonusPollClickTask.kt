package com.alsabex.selfcare.v2.main

import logging.Logger2

/**
 * Marks the last bonus poll as seen: logs "Bonus tab clicked!" and saves the captured poll id under "last_poll_id".
 */
class BonusPollClickTask(
    private val activity: LegacyDashboardActivity,
    private val pollId: String
) : Runnable {

    override fun run() {
        Logger2.log("Bonus tab clicked!")
        // Each run overwrites "last_poll_id", so only the most recent poll id is kept.
        LegacyDashboardActivity.getRepository(this.activity).putString("last_poll_id", this.pollId, false)
    }
}
