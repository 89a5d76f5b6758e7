package com.alsabex.selfcare.core.di

import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Registers the call adapter, converters, the qualified Retrofit instances and the
 * API services built from them as Koin factories.
 */
internal object RetrofitModuleInit : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        // Each binding is a factory, so every resolution runs its definition again and nothing is
        // shared between callers. The call adapter and the Gson converter are declared in
        // retrofitModule's own block.
        val f3 = ScalarsFactoryDefinition
        module.factory<ScalarsConverterFactory>(definition = f3) bind Converter.Factory::class
        val f4 = RetrofitBuilderDefinition
        // As a factory, each Retrofit definition can get a fresh builder, so settings made for one
        // instance do not leak into another.
        module.factory<Retrofit.Builder>(definition = f4)
        // Every Retrofit here carries a string qualifier, so an unqualified Retrofit lookup has no
        // match. Callers must use these exact names.
        module.factory<Retrofit>(StringQualifier("account"), ApiScalarsRetrofit)
        module.factory<Retrofit>(StringQualifier("retrofit_caching"), CachingApiRetrofit)
        module.factory<Retrofit>(StringQualifier("dashboard"), ApiRetrofit)
        module.factory<Retrofit>(StringQualifier("base"), ApiGsonRetrofit)
        module.factory<Retrofit>(StringQualifier("legacy_client_api_builder"), LegacyRetrofit)

        // API services; each type is the one its definition creates
        module.factory(definition = AccountApiDefinition)
        // Services are registered without qualifiers and keyed by the type their definition
        // returns, so each service type should appear once.
        module.factory(definition = BaseRestApiFactory)
        module.factory(definition = BaseServiceApiFactory)
        module.factory(definition = BonusApiDefinition)
        module.factory(definition = CampaignEventServiceDefinition)
        module.factory(definition = DashboardApiDefinition)
        module.factory(definition = InsuranceApiDefinition)
        module.factory(definition = LoyaltyApiDefinition)
        module.factory(definition = NpsApiDefinition)
        module.factory(definition = PartnerPromoApiDefinition)
        module.factory(definition = PaymentApiFactory)
        module.factory(definition = PlanApiDefinition)
        module.factory(definition = PlanApiFactory)
        module.factory(definition = ProfileApiDefinition)
        module.factory(definition = PromotionBannerApiDefinition)
        module.factory(definition = PromotionsApiDefinition)
        module.factory(definition = QuiltSettingsApiDefinition)
        module.factory(definition = RemoteApiDefinition)
        module.factory(definition = RolloverApiDefinition)
        module.factory(definition = ServiceApiDefinition)
        module.factory(definition = SoltaviaApiDefinition)
        module.factory(definition = SubscriptionApiDefinition)
        module.factory(definition = SubscriptionApiFactory)
        module.factory(definition = SurveyApiDefinition)
        module.factory(definition = WalletApiFactory)
        module.factory(definition = ZendeskApiDefinition)
    }
}
