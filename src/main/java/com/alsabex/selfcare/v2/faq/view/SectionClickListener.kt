/*
 * Handles a click on a section row that has articles. It sends the row's position and article list
 * to the view model's sectionRowsSubject, stores the section's text and id in SupportState and
 * reports the click to analytics.
 */
package com.alsabex.selfcare.v2.faq.view

import android.view.View
import referral.ticket.SectionsListDataHolder
import referral.ticket.SupportState

class SectionClickListener(
    val adapter: SectionsAdapter,
    val position: Int,
    val item: SectionsListDataHolder
): View.OnClickListener{

    override fun onClick(v: View?) {
        val viewModel = adapter.viewModel
        val articleList = item.articleList
        val title = item.text

        // A section with no articles ignores the click entirely.
        if (articleList.isNotEmpty()) {
            viewModel.sectionRowsSubject.onNext(Pair(position, articleList))
            SupportState.ticketId = title
            val startId = item.id
            SupportState.startId = startId
            viewModel.analytics.trackSectionClick(startId, title, true)
        }
    }

}
