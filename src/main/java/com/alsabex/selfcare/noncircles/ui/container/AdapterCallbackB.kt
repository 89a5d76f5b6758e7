/*
 * Records a like or unlike on an event. When both the model id and the repository exist, it sends
 * the article action and keeps the subscription in the owner's action listener. It then tells the
 * owner's event listener, whether or not the action was sent.
 */
package com.alsabex.selfcare.noncircles.ui.container

import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.api.model.newsfeed.ArticleActionType

class AdapterCallbackB(private val owner: NclFeedContainer) : Function2<DataScreenEventModel, Boolean, Unit> {
    override operator fun invoke(model: DataScreenEventModel, value: Boolean) {
        val id = model.id
        val articleActionType = if (value) ArticleActionType.like else ArticleActionType.unlike
        val discoverRepository = owner.discoverRepository
        val disposable = if (id == null || discoverRepository == null) {
            null
        } else {
            discoverRepository.addArticleAction(id, articleActionType).subscribe()
        }
        if (disposable != null) {
            owner.actionListener?.add(disposable)
        }
        owner.eventListener?.onEventAction(model, value)
    }
}
