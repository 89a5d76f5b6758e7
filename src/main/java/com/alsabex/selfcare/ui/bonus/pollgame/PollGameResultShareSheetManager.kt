/*
 * Holds the state of the poll-result share bottom sheet: the sheet view, its BottomSheetBehavior,
 * the current share payload and an optional callback for the chosen share target.
 * attachBottomSheet always replaces the payload. It posts ShareSheetSetupRunnable only the first
 * time a given view is attached, so behavior stays null until that posted setup has run.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.polls.model.Poll
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PollGameResultShareSheetManager(val shareCallback: ((ShareSocialItem) -> Unit)? = null) {

    /**
     * Each entry pairs an app package (empty for OTHER) with a display name, icon and label; the
     * setup runnable adds one row per entry in declaration order.
     */
    enum class ShareSocialItem(val packageName: String, val instrumentName: String, private val id: Int, @DrawableRes val imgId: Int, @StringRes val nameResId: Int) {
        INSTAGRAM("com.instagram.android", "Instagram", 0, R.drawable.ic_share_instagram_stories, R.string.referral_code_share_instagram_stories),
        WHATS_APP("com.whatsapp", "WhatsApp", 1, R.drawable.ic_share_whatsapp, R.string.referral_code_share_whatsapp),
        TELEGRAM("org.telegram.messenger", "Telegram", 2, R.drawable.ic_share_telegram, R.string.referral_code_share_telegram),
        OTHER("",  "Other", 3, R.drawable.ic_share_others, R.string.referral_code_share_other)
    }

    data class SharePayload(val poll: Poll, val imgUri: Uri,  val shareText: String)

    var bottomSheet: View? = null
    var behavior: BottomSheetBehavior<View>? = null
    var payload: SharePayload? = null

    /**
     * Throws NullPointerException if read before any bottom sheet has been attached.
     */
    val context: Context get() = bottomSheet!!.context

    fun attachBottomSheet(bottomSheet: View, payload: SharePayload?) {
        this.payload = payload

        // Views compare by identity here, so re-attaching the same view only updates the payload
        // and schedules no second setup.
        if (bottomSheet != this.bottomSheet) {
            this.bottomSheet = bottomSheet
            bottomSheet.post(ShareSheetSetupRunnable(this, bottomSheet))
        } else { timber.log.Timber.i("Bottom sheet was initialized already") }
    }
}
