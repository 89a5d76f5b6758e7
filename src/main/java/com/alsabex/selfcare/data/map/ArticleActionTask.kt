package com.alsabex.selfcare.data.map

import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.api.model.common.Action

class ArticleActionTask(
    private val fragment: NCLEventArticleFragment,
    private val actionType: ArticleActionType
) : Action {

    /**
     * Only records the action. Unlike the view and purchase tasks, it opens nothing.
     */
    override fun run() {
        fragment.trackArticleAction(actionType)
    }
}
