package com.alsabex.selfcare.data.map

import android.view.View
import androidx.compose.ui.text.style.m_2
import com.alsabex.api.model.newsfeed.ArticleActionType

class DeepLinkClickListener(
    private val fragment: NCLEventArticleFragment,
    private val deepLink: String,
    label: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // doFinally opens the link whether the view event completes, fails or is disposed.
        m_2.g(
            fragment.disposables,
            fragment.createEventCompletable(
                fragment.articleId,
                ArticleActionType.view
            )
                .doFinally(ArticleViewTask(fragment, deepLink))
                .subscribe()
        )
    }

}
