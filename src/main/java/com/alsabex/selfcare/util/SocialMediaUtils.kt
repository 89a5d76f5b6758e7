/*
 * Builds and launches shares: text drawn on a bundled image, system choosers, and a dialog of
 * share targets. shareEvent feeds shareArticleMessage, which builds localized text for
 * shareMessageToChats. That method and showReferralShareChooser add the messaging app from
 * getMessagingPackage before opening a ShareTargetFinder dialog, whose listener handles the
 * choice. Methods that take a nullable context or activity return without sharing when it is null.
 */
package com.alsabex.selfcare.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Telephony
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.alsabex.api.model.account.ReferralDataModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseResultFragment
import android.util.Patterns
import app.share.ShareTargetFinder
import app.share.SocialPackage
import app.util.AndroidUtils

object SocialMediaUtils {

    /**
     * Returns null without a context or template. If drawing fails, including when a null text
     * hits the !! inside the try, the unmodified template comes back instead.
     */
    fun drawTextOnImage(context: Context?, text: String?): Bitmap? {
        if (context == null) return null

        val template = AndroidUtils.loadAssetBitmap(context, "ud_rollover_ig.png") ?: return null

        try {
            // The text size of 55 is scaled by density, e.g. 55 * 3.0 = 165 px.
            val scale = context.resources.displayMetrics.density

            // A Canvas needs a mutable bitmap, so drawing happens on a copy and the template stays
            // unchanged.
            val bitmap = template.copy(template.config, true)
            val canvas = Canvas(bitmap)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.WHITE
            paint.textSize = 55 * scale
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY)

            val textBounds = Rect()
            paint.getTextBounds(text, 0, text!!.length, textBounds)

            // Centres the text using integer division, e.g. a 1080 px image and 400 px text give
            // 540 - 200 = 340.
            val textX = bitmap.width / 2 - (textBounds.width() / 2)
            // This is the text baseline, e.g. 1920 * 0.31 = 595.2 on a 1920 px tall image.
            val textY = bitmap.height * 0.31f

            canvas.drawText(text, textX.toFloat(), textY, paint)
            return bitmap
        } catch (e: Exception) {
            return template
        }
    }

    /**
     * Returns the default SMS app package, or null if there is none, except for one manufacturer
     * and model pair, which gets a fixed package.
     */
    fun getMessagingPackage(context: Context): String? {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val equals = if (TextUtils.isEmpty(manufacturer)) false else manufacturer.contains(
            "Sony",
            false
        ) && !TextUtils.isEmpty(model) && model.equals(
            "E6683",
            true
        )

        if (equals) {
            return "com.sonyericsson.conversations"
        }

        return Telephony.Sms.getDefaultSmsPackage(context)
    }

    /**
     * Opens the system chooser with referText and attaches uri as an image when it is neither null
     * nor Uri.EMPTY.
     */
    fun sendShareIntent(context: Context?, uri: Uri?, referText: String) {
        if (context == null) return

        val hasImage = uri != null && Uri.EMPTY != uri as Any

        val share = Intent(Intent.ACTION_SEND)
        share.putExtra(Intent.EXTRA_TEXT, referText)
        var chooser: Intent?
        if (hasImage) {
            share.type = "image/*"
            share.putExtra(Intent.EXTRA_STREAM, uri)
            chooser = Intent.createChooser(share, context.getString(R.string.referal_code_send_to))
        } else {
            share.type = "text/plain"
            chooser = Intent.createChooser(share, context.getString(R.string.referal_code_send_to))

            val matcher = Patterns.WEB_URL.matcher(referText)
            val linksList = ArrayList<String>()
            while (matcher.find()) {
                matcher.group()?.let { linksList.add(it) }
            }

            if (!linksList.isEmpty()) {
                chooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, Bundle())
                val extras = Bundle()
                val keyword: String = context.getString(R.string.circles_life)
                var emailBody = referText

                for (link in linksList) {
                    if (link.equals(
                            keyword,
                            true
                        )
                    ) {
                        val keywordNonDotted =
                            keyword.replace(".", "")
                        emailBody = referText.replace(keyword, keywordNonDotted)
                    }
                }

                extras.putString(Intent.EXTRA_TEXT, emailBody)
            }
        }

        context.startActivity(chooser)
    }

    /**
     * Opens a share-target dialog for a message, image and URI. Without preferredMessaging, it
     * uses a fixed default list of targets.
     */
    fun shareMessageToChats(
        activity: Activity?,
        title: String?,
        message: String?,
        articleTitle: String?,
        imageUrl: String?,
        uri: Uri?,
        preferredMessaging: List<SocialPackage>? = null
    ) {
        // Returning here also covers null, so later code can use activity as non-null.
        if (activity == null || activity.isFinishing) {
            return
        }

        val share = ShareTargetFinder(activity)

        // A passed list is cast to MutableList and gets the messaging package appended below, so
        // the caller's own list changes.
        val shareTargets = (preferredMessaging as MutableList<SocialPackage>?) ?: run {
            val defaultShareTargets = arrayListOf<SocialPackage>()
            defaultShareTargets.add(SocialPackage("com.instagram.android", true))
            defaultShareTargets.add(SocialPackage("com.whatsapp", true))
            defaultShareTargets.add(SocialPackage("com.facebook.orca", false))
            defaultShareTargets.add(SocialPackage("com.facebook.mlite", false))
            defaultShareTargets.add(SocialPackage("org.telegram.messenger", true))
            defaultShareTargets.add(SocialPackage("copy.text", true))
            defaultShareTargets
        }

        val messagingPackageName = getMessagingPackage(activity.applicationContext)
        if (messagingPackageName != null) {
            shareTargets.add(SocialPackage(messagingPackageName, true))
        }

        // The listener gets the full SocialPackage entries, while the dialog gets only their
        // names, in the same order.
        val dialogDismissedListener = ShareTargetSelectedListener(
            activity,
            uri,
            shareTargets,
            imageUrl,
            articleTitle,
            message
        )

        share.showShareDialog(
            ArrayList(shareTargets.map(SocialPackage::name)),
            dialogDismissedListener,
            title
        )
    }

    /**
     * Opens a share-target dialog for a referral with two fixed app packages plus the device's
     * messaging app, and passes the choice to ReferralImageShareListener.
     */
    fun showReferralShareChooser(
        activity: FragmentActivity?,
        socialBaseFragment: BaseResultFragment,
        shareModel: ReferralDataModel.ShareDetails?
    ) {
        if (activity == null || activity.isFinishing) {
            return
        }

        val share = ShareTargetFinder(activity)

        val shareTargets = ArrayList<String>()
        shareTargets.add("com.whatsapp")
        shareTargets.add("com.twitter.android")

        val messagingPackageName = getMessagingPackage(activity.applicationContext)
        if (messagingPackageName != null) {
            shareTargets.add(messagingPackageName)
        }

        // shareModel must be non-null here; a null model throws before any dialog appears.
        share.showShareDialog(
            shareTargets,
            ReferralImageShareListener(
                activity,
                socialBaseFragment,
                shareModel!!
            ),
            activity.getString(R.string.share_chooser_text)
        )
    }

    /**
     * Builds the text from localized templates: title and author, then the summary if there is
     * one, then a closing line and the download URL.
     */
    fun shareArticleMessage(
        activity: Activity?,
        shareDialogTitle: String?,
        articleTitle: String?,
        articleAuthor: String?,
        articleSummary: String?,
        articleImageUrl: String?,
        articleUri: Uri?
    ) {
        // With a null activity, each getString yields null, which is appended as the text "null".
        // shareMessageToChats then returns early, so nothing is shown.
        val text = StringBuilder()
            .append(activity?.getString(R.string.ncl_share_event_article_placeholder_body1, articleTitle, articleAuthor))

        // An empty summary counts as missing, so its line is left out.
        if (articleSummary != null && articleSummary.length > 0) {
            text.append(
                activity?.getString(
                    R.string.ncl_share_event_article_placeholder_body2,
                    articleSummary
                )
            )
        }

        text.append(activity?.getString(R.string.ncl_share_event_article_placeholder))
            .append(activity?.getString(R.string.circles_download_url))

        // A null title becomes an empty string, and the default share targets apply because none
        // are passed.
        shareMessageToChats(
            activity,
            shareDialogTitle,
            text.toString(),
            articleTitle ?: "",
            articleImageUrl,
            articleUri
        )
    }

    /**
     * Shares an event: its title and dates, then the description when there is one, with the
     * event's image.
     */
    fun shareEvent(
        activity: Activity?,
        shareDialogTitle: String?,
        eventTitle: String?,
        eventDates: String?,
        eventDescription: String?,
        eventImageUrl: String?,
        eventUri: Uri?
    ) {
        // The dates fill the author slot and the description fills the summary slot of the article
        // template.
        shareArticleMessage(
            activity,
            shareDialogTitle,
            eventTitle,
            eventDates,
            eventDescription,
            eventImageUrl,
            eventUri
        )
    }
}
