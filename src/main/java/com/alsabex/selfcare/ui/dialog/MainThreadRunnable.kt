/*
 * Performs one of several UI tasks chosen by an integer code, against a target whose type must
 * match that code.
 */
package com.alsabex.selfcare.ui.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.explore.view.ExploreFragment
import analytics.AnalyticsTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge.YouTubePlayerBridgeCallbacks
import zendesk.ui.android.common.connectionbanner.ConnectionBannerView

class MainThreadRunnable(private val action: Int, private val target: Any?) : Runnable {
    override fun run() {
        // Code 0 opens the survey URL in a viewer and logs the tap, 1 shows the explore progress
        // bar, and 2 tells every registered player listener it is ready. A target of the wrong
        // type, or null, fails the cast and throws.
        when(action) {
            0 -> (target as Context).run {
                val feedbackUrl = getString(R.string.circles_switch_termination_survey_url)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(feedbackUrl))
                startActivity(intent)
                AnalyticsTracker.logEvent("circelsSwitchTerminationFeedbackTapped", "Circles Switch", "Termination Answer Feedback", "", 0)
            }
            1 -> (target as ExploreFragment).run {
                progressBar.visibility = View.VISIBLE
            }
            2 -> (target as YouTubePlayerBridgeCallbacks).run {
                val iter2 = getListeners().iterator()
                while (iter2.hasNext()) iter2.next().onReady(getInstance())
            }
            else -> ConnectionBannerView.b(target as ConnectionBannerView)
        }
    }
}
