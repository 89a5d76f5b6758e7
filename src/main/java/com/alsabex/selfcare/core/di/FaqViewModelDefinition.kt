/*
 * Tells Koin how to build FaqViewModel, resolving its repository and help tracker by type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import org.koin.core.definition.Definition

internal val FaqViewModelDefinition: Definition<FaqViewModel> = {
    FaqViewModel(
        repo = get(),
        helpTracker = get()
    )
}
