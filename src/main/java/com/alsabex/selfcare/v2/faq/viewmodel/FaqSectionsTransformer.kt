package com.alsabex.selfcare.v2.faq.viewmodel

import com.alsabex.selfcare.faq.models.Section
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class FaqSectionsTransformer(private val viewModel: FaqViewModel) : SingleTransformer<List<Section>, FaqViewModel.SectionState> {
    override fun apply(upstream: Single<List<Section>>): SingleSource<FaqViewModel.SectionState> {
        // Sections are mapped one at a time, then every mapped result is gathered and passed once
        // to ListToSectionState.
        return upstream
                .toObservable()
                .flatMapIterable { it }
                .map(SectionToListDataHolder(viewModel))
                .toList()
                .map(ListToSectionState.instance)
    }
}
