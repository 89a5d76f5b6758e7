/*
 * Registers Koin factories that turn qualified Retrofit instances into service proxies, plus an
 * RxJava call adapter factory and a Gson converter factory. Every binding is a factory, so each
 * injection builds a new object and nothing is cached. Each service picks its Retrofit by
 * qualifier ("base", "dashboard" or "redirect"), which decides the client and endpoint its calls
 * use. Resolution is lazy, so a qualifier with no registered Retrofit fails only when a service
 * needing it is first requested.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.modules.login.api.service.LoginService
import api2.AccountWorkflowApi
import api2.InsuranceApi
import api2.NotificationApi
import api2.RatesApi
import api2.RewardsApi
import api2.SettingsApi
import api2.CalvafenApi
import bills.api.BillingApi
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.network.canceltermination.CancelTerminationMarker
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonApi
import app.discover.api.DiscoverApi
import ecom.auth.CreditCardUpdateApi
import app.help.api.HelpApi
import io.reactivex.schedulers.Schedulers
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.profile.api.ProfileApi
import referral.api.ReferralApi
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.list.ShopApi
import usagelogs.UsageLogsApi

/**
 * Holds only definitions; nothing resolves until the module is loaded into Koin and something
 * calls get.
 */
val retrofitModule = module {

    // The builder, the scalars converter, the qualified Retrofit instances and their API services
    RetrofitModuleInit(this)

    // Calls adapted by this factory subscribe on the io scheduler, so returned Observables do
    // network work off the caller's thread.
    factory { RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()) }

    factory { GsonConverterFactory.create() }

    // Retrofit instance backed by the redirect-following HTTP client
    factory(named("redirect")) {
        // The inner get() resolves a Gson instance for the converter, not the unqualified
        // converter factory bound above.
        get<Retrofit.Builder>()
            .client(get(named("redirect_client")))
            .addConverterFactory(GsonConverterFactory.create(get()))
            .build()
    }

    factory { get<Retrofit>(named("base")).create(HelpApi::class.java) }

    factory { get<Retrofit>(named("base")).create(DiscoverApi::class.java) }

    factory { get<Retrofit>(named("base")).create(ReferralApi::class.java) }

    factory { get<Retrofit>(named("base")).create(ProfileApi::class.java) }

    // This is the only service bound to the redirect instance.
    factory { get<Retrofit>(named("redirect")).create(CreditCardUpdateApi::class.java) }

    factory { get<Retrofit>(named("base")).create(ShopApi::class.java) }

    factory { get<Retrofit>(named("base")).create(DiscountAddonApi::class.java) }

    factory { get<Retrofit>(named("base")).create(CancelTerminationMarker::class.java) }

    factory { get<Retrofit>(named("base")).create(BillingApi::class.java) }

    factory { get<Retrofit>(named("base")).create(SettingsApi::class.java) }

    factory { get<Retrofit>(named("base")).create(AccountWorkflowApi::class.java) }

    // This and the next binding use the dashboard instance, not base.
    factory { get<Retrofit>(named("dashboard")).create(RatesApi::class.java) }

    // Written fully qualified because the imported api2.SettingsApi is a separate type bound
    // earlier.
    factory {
        get<Retrofit>(named("dashboard"))
            .create(com.alsabex.selfcare.v2.settings.repo.SettingsApi::class.java)
    }

    factory { get<Retrofit>(named("base")).create(NotificationApi::class.java) }

    factory { get<Retrofit>(named("base")).create(InsuranceApi::class.java) }

    // Qualified to keep it apart from the imported app.profile.api.ProfileApi; both bindings can coexist
    // because their types differ.
    factory { get<Retrofit>(named("base")).create(api2.ProfileApi::class.java) }

    factory { get<Retrofit>(named("base")).create(api.ProfileV4Api::class.java) }

    factory { get<Retrofit>(named("base")).create(api.SettingsV4Api::class.java) }

    factory { get<Retrofit>(named("base")).create(CalvafenApi::class.java) }

    factory { get<Retrofit>(named("base")).create(RewardsApi::class.java) }

    factory { get<Retrofit>(named("base")).create(UserLoginApi::class.java) }

    factory { get<Retrofit>(named("base")).create(LoginService::class.java) }

    factory { get<Retrofit>(named("base")).create(UsageLogsApi::class.java) }
}
