/*
 * Fallback for a failed image download: logs the error message and starts the share intent without
 * any image.
 */
package com.alsabex.selfcare.util

import android.app.Activity
import android.content.Intent
import logging.Logger

class ShareWithoutImage(
    private val intent: Intent,
    private val activity: Activity
) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Logger.error("error downloading image: e=${p1.message}")
        activity.startActivity(intent)
    }
}
