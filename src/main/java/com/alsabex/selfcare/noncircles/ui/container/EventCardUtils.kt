package com.alsabex.selfcare.noncircles.ui.container

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.SocialMediaUtils

object EventCardUtils {

    /**
     * Shares an event card: its title and date, then the description, with the card's image. When
     * the context is not an Activity, nothing is shared.
     */
    fun shareEventWithDescription(context: Context, title: String?, date: String?, description: String?, uri: Uri?) {
        if (context is Activity) {
            SocialMediaUtils.shareArticleMessage(context,
                    context.getString(R.string.invite_text),
                    title,
                    date,
                    description,
                    null,
                    uri)
        }
    }
}
