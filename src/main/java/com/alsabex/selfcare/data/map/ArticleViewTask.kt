/*
 * Rx Action that tracks a view on the article fragment and, when a link is given, opens it in
 * WebViewActivity through the "x-url" extra.
 */
package com.alsabex.selfcare.data.map

import android.content.Intent
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.selfcare.util.webview.WebViewActivity
import io.reactivex.functions.Action

class ArticleViewTask(private val fragment: NCLEventArticleFragment, private val link: String?) : Action {

    override fun run() {
        fragment.trackAction(ArticleActionType.view)
        // A null link still records the view; only the web page is skipped.
        link?.let {
            val intent = Intent(fragment.context, WebViewActivity::class.java)
            intent.putExtra("x-url", it)
            fragment.startActivity(intent)
        }
    }
}
