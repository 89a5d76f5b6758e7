/*
 * Binds PriveRiaViewModel in Koin, resolving its delegate from the graph by type.
 */
package com.alsabex.selfcare.v2.priveria.di

import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val priveRiaModule = module {

    viewModel {
        PriveRiaViewModel(
            delegate = get()
        )
    }

}
