package com.alsabex.selfcare.v2.faq.repo

import com.alsabex.selfcare.zendesk.model.ZDArticle
import app.zendesk.support.ArticleToZDConsumer
import app.zendesk.support.ZendeskRegistry
import io.reactivex.SingleEmitter
import java.util.function.Consumer

class ArticleFetcher(val articleId: Long) {

  fun fetchArticle(emitter: SingleEmitter<ZDArticle>) {
    // The emitter gets the ZDArticle on success and the SDK's error on failure.
    ZendeskRegistry.zendeskSupport.fetchArticle(articleId, ArticleToZDConsumer(Consumer { article: ZDArticle -> emitter.onSuccess(article) }), { emitter.onError(it) })
  }
}
