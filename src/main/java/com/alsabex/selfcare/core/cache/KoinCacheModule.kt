/*
 * A Koin module that creates a new AppState for each request, with its argument resolved through
 * get().
 */
package com.alsabex.selfcare.core.cache

import app.state.AppState
import org.koin.dsl.module

val cacheModule = module {
    factory { AppState(get()) }
}
