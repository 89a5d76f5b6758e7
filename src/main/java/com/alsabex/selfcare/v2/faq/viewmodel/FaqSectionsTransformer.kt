package com.alsabex.selfcare.v2.faq.viewmodel

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class FaqSectionsTransformer(private val viewModel: FaqViewModel) : SingleTransformer<List<FaqSection>, List<FaqItem>> {
    override fun apply(upstream: Single<List<FaqSection>>): SingleSource<List<FaqItem>> {
        // Sections are mapped one at a time, then every mapped result is gathered and passed once
        // to SectionsCollector.
        return upstream
                .toObservable()
                .flatMapIterable { it }
                .map(SectionsMapper(viewModel))
                .toList()
                .map(SectionsCollector.instance)
    }
}
