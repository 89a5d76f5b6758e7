/*
 * Rx Action switched by type: 0 tracks a share on the article fragment, and any other value treats
 * obj as a no-argument function and invokes it.
 */
package com.alsabex.selfcare.data.map

import com.alsabex.api.model.newsfeed.ArticleActionType
import io.reactivex.functions.Action

class ArticleShareTask(private val type: Int, private val obj: Any) : Action {

    override fun run() {
        when (type) {
            0 -> {
                (obj as NCLEventArticleFragment).trackAction(ArticleActionType.share)
            }
            else -> {
                (obj as Function0<*>).invoke()
            }
        }
    }
}
