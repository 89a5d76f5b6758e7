/*
 * Turns a Zendesk search result into ZDSearchArticle id and title pairs and hands the whole list
 * to the consumer in one call. On error it only runs the optional failure runnable.
 */
package app.zendesk.support

import callbacks.ResultCallback
import callbacks.ResultError
import com.alsabex.selfcare.ui.fragment.DispatchingRunnable
import com.alsabex.selfcare.ui.fragment.SearchResultsConsumer
import com.alsabex.selfcare.zendesk.model.ZDSearchArticle
import zendesk.support.SearchArticle

class SearchCallback(
    private val consumer: SearchResultsConsumer,
    private val onFailure: DispatchingRunnable?
) : ResultCallback<List<SearchArticle>>() {

    override fun onSuccess(result: List<SearchArticle>) {
        val articles = result
        // Sized to the result count; an empty result still delivers an empty list to the consumer.
        val searchArticles: MutableList<ZDSearchArticle> = ArrayList(articles.size)
        for (article in articles) {
            // A null title becomes an empty string, and the article id is widened to Long.
            searchArticles.add(
                ZDSearchArticle(
                    article.article.id.toLong(),
                    article.article.title ?: ""
                )
            )
        }
        consumer.accept(searchArticles)
    }

    /**
     * The error details are dropped and the consumer is not called.
     */
    override fun onError(err: ResultError) {
        onFailure?.run()
    }

}
