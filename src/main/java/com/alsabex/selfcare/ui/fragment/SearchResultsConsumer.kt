/*
 * Receives a finished article search, hides the progress indicator, gives the articles to the
 * search list and reports their ids.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import com.alsabex.selfcare.zendesk.model.ZDSearchArticle
import java.util.function.Consumer

class SearchResultsConsumer(private val fragment: SupportSearchFragment) : Consumer<List<ZDSearchArticle>> {

    override fun accept(searchArticles: List<ZDSearchArticle>) {
        searchArticles.also { articles ->
            fragment.searchProgress.visibility = View.GONE
            fragment.searchAdapter?.setArticles(articles)
            // Nothing is tracked when empty; ids 101 and 205 are sent as "101" and "205".
            if (articles.isNotEmpty()) {
                val articleIds = articles.map { article -> article.id.toString() }
                fragment.supportRepository.trackSearchResults(ArrayList(articleIds))
            }
        }
    }
}
