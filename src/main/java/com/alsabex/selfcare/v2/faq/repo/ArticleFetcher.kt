/*
 * Turns a callback-based article fetch into an RxJava Single, starting the fetch for one article
 * id each time it is subscribed.
 */
package com.alsabex.selfcare.v2.faq.repo

import com.alsabex.selfcare.zendesk.model.ZDArticle
import app.zendesk.support.ArticleToZDConsumer
import app.zendesk.support.ZendeskRegistry
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.function.Consumer

class ArticleFetcher(val articleId: Long) : SingleOnSubscribe<ZDArticle> {

  override fun subscribe(emitter: SingleEmitter<ZDArticle>) {
    // Success emits the converted article; any failure surfaces as an IllegalStateException naming
    // the id, so subscribers always get a result or an error.
    ZendeskRegistry.zendeskSupport.fetchArticle(articleId, ArticleToZDConsumer(Consumer { article: ZDArticle -> emitter.onSuccess(article) }), { emitter.onError(IllegalStateException("Article $articleId could not be fetched")) })
  }
}
