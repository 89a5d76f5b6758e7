/*
 * Tells Koin how to build WfhViewModel, resolving its shop and account repositories by type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.WfhViewModel
import org.koin.core.definition.Definition

internal val WfhViewModelDefinition: Definition<WfhViewModel> = {
    WfhViewModel(
        shopRepo = get(),
        accountRepository = get()
    )
}
