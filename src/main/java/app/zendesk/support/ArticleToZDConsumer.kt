/*
 * Turns each Zendesk Article into a ZDArticle and passes it to the optional delegate. A missing
 * title or body becomes an empty string, and a missing section id becomes -1. With no delegate, no
 * conversion happens.
 */
package app.zendesk.support

import com.alsabex.selfcare.v2.faq.repo.ArticleSuccessConsumer
import com.alsabex.selfcare.zendesk.model.ZDArticle
import java.util.function.Consumer
import zendesk.support.Article

class ArticleToZDConsumer(private val delegate: ArticleSuccessConsumer?) :
    Consumer<Article> {

    override fun accept(article: Article) {
        delegate?.accept(
            ZDArticle(
                article.id,
                article.title ?: "",
                article.body ?: "",
                article.sectionId ?: -1L,
                article.labelNames
            )
        )
    }
}
