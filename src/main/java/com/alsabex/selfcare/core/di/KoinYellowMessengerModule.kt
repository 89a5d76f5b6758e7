/*
 * Registers Koin factories that bind the Yellow Messenger service and repository contracts to
 * their implementations, so every injection builds a new instance.
 */
package com.alsabex.selfcare.core.di

import app.shared.common.contract.chat.YellowMessengerRepository
import app.shared.common.contract.chat.YellowMessengerService
import app.shared.common.domain.chat.YellowMessengerDataSource
import app.shared.common.domain.chat.YellowMessengerInteractor
import org.koin.dsl.module

val yellowMessengerModule = module {
    // Each get() resolves one constructor dependency by its type from the Koin graph when this
    // factory runs.
    factory<YellowMessengerService> { YellowMessengerInteractor(get(), get(), get(), get()) }
    factory<YellowMessengerRepository> { YellowMessengerDataSource(get()) }
}
