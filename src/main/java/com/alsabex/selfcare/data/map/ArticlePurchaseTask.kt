/*
 * Rx Action that records a purchase with trackAction, then takes the user either to an in-app
 * event screen or to a web booking page.
 */
package com.alsabex.selfcare.data.map

import android.content.Intent
import androidx.core.os.bundleOf
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.selfcare.util.webview.WebViewActivity
import io.reactivex.functions.Action
import navigation.FragmentNavigator

class ArticlePurchaseTask(
    private val fragment: NCLEventArticleFragment,
    private val itemId: String?,
    private val bookingLink: String?
) : Action {

    override fun run() {
        fragment.trackAction(ArticleActionType.purchase)
        // Opens the event details screen when the host can navigate, else falls back to the booking page
        itemId?.let {
            (fragment.activity as? FragmentNavigator)?.createFragment(
                16001,
                bundleOf("event_id" to itemId).apply {
                    // The bundle carries the item id as "event_id" and the fragment's own article
                    // id as "circles_event_id".
                    putString("circles_event_id", fragment.articleId)
                },
                false
            )
        } ?: bookingLink?.let {
            // This branch also runs when itemId is set but the activity is not a
            // FragmentNavigator, because the safe call then yields null; if itemId and bookingLink
            // are both null, nothing opens.
            val intent = Intent(fragment.context, WebViewActivity::class.java)
            intent.putExtra("x-url", bookingLink)
            fragment.startActivity(intent)
        }
    }
}
