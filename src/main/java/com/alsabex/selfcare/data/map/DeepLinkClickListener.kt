/*
 * On click, sends a view event for the article, then opens the deep link in a web view through
 * ArticleViewTask. doFinally opens it whether the event completes, fails or is disposed, and the
 * subscription is kept in the fragment's disposables.
 */
package com.alsabex.selfcare.data.map

import android.view.View
import com.alsabex.api.model.newsfeed.ArticleActionType

class DeepLinkClickListener(
    private val fragment: NCLEventArticleFragment,
    private val deepLink: String,
    label: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.disposables.add(
            fragment.createEventCompletable(
                fragment.articleId,
                ArticleActionType.view
            )
                .doFinally(ArticleViewTask(fragment, deepLink))
                .subscribe()
        )
    }

}
