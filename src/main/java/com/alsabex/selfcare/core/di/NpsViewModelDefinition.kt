/*
 * Tells Koin how to build NpsViewModel, resolving its repository by type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import org.koin.core.definition.Definition

internal val NpsViewModelDefinition: Definition<NpsViewModel> = {
    NpsViewModel(
        repo = get()
    )
}
