/*
 * Opens a tapped help article by pushing an ArticleHtmlFragment, which carries the article id, in
 * front of the search fragment's container.
 */
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.support.SupportHelpList
import com.alsabex.selfcare.v2.faq.view.ArticleHtmlFragment

class ArticleOpenListener(private val fragment: SupportSearchFragment) : SupportHelpList.ArticleClickListener {

    override fun onItemClick(articleId: Long) {
        // Does nothing once the fragment has lost its activity or is no longer active.
        if (fragment.activity == null || !fragment.isActive) {
            return
        }

        val args = Bundle()
        args.putLong("article_id", articleId)
        val frag = ArticleHtmlFragment()
        frag.arguments = args

        fragment.activity?.supportFragmentManager?.let { fragmentManager ->
            val transaction = fragmentManager.beginTransaction()
            // The fragment is added rather than replaced and put on the back stack, so Back
            // removes the article again.
            transaction.add(R.id.help_root_container, frag, "ArticleHtmlFragment")
            transaction.addToBackStack("ArticleHtmlFragment")
            transaction.commit()
        }
    }
}
