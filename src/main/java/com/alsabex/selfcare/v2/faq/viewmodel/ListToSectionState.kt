/*
 * A function object, shared through instance since it keeps no state, that wraps rows in
 * SectionState.Loaded.
 */
package com.alsabex.selfcare.v2.faq.viewmodel

import referral.ticket.SectionsListDataHolder

class ListToSectionState : (List<SectionsListDataHolder>) -> FaqViewModel.SectionState {
    companion object {
        val instance = ListToSectionState()
    }

    override fun invoke(rows : List<SectionsListDataHolder>): FaqViewModel.SectionState {
        return FaqViewModel.SectionState.Loaded(rows)
    }
}
