/*
 * Rx Action that, when run, reports the given article action type through the fragment's
 * trackAction.
 */
package com.alsabex.selfcare.data.map

import com.alsabex.api.model.newsfeed.ArticleActionType
import io.reactivex.functions.Action

class ArticleActionTask(
    private val fragment: NCLEventArticleFragment,
    private val actionType: ArticleActionType
) : Action {

    override fun run() {
        fragment.trackAction(actionType)
    }
}
