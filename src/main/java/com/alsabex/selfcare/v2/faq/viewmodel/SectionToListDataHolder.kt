/*
 * Turns a Section into one top-level row holder with the section's id, name, false, no article and
 * row_sections_list_layout. Its children are one nested holder per article, each with true, the
 * article itself, no children and row_nested_articles_layout.
 */
package com.alsabex.selfcare.v2.faq.viewmodel

import com.alsabex.selfcare.faq.models.Section
import com.alsabex.selfcare.zendesk.model.ZDArticle

import referral.ticket.SectionsListDataHolder

import com.alsabex.selfcare.R

class SectionToListDataHolder(val viewModel: FaqViewModel) :
    (Section) -> SectionsListDataHolder {
    override fun invoke(section: Section): SectionsListDataHolder {
        val nestedHolders = mutableListOf<SectionsListDataHolder>()
        // When articles is null, ?. skips the loop, so the section row has no children.
        section.articles?.forEach { article: ZDArticle ->
            nestedHolders.add(
                SectionsListDataHolder(
                    article.id,
                    article.title,
                    true,
                    article,
                    emptyList(),
                    R.layout.row_nested_articles_layout
                )
            )
        }

        return SectionsListDataHolder(
            section.id,
            section.name,
            false,
            null,
            nestedHolders,
            R.layout.row_sections_list_layout
        )
    }
}
