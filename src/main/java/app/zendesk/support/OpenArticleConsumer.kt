/*
 * Consumer that, for a fetched article, first runs the optional onDone callback and then opens the
 * Zendesk article screen with the contact-us button hidden.
 */
package app.zendesk.support

import android.content.Context
import java.util.function.Consumer
import zendesk.support.Article
import zendesk.support.guide.ViewArticleActivity

class OpenArticleConsumer(private val context: Context, private val onDone: Runnable?) :
    Consumer<Article> {
    override fun accept(article: Article) {
        onDone?.run()
        ViewArticleActivity.builder(article)
            .withContactUsButtonVisible(false)
            .show(context)
    }
}
