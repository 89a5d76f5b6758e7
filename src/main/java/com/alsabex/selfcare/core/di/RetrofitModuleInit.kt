package com.alsabex.selfcare.core.di

import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Registers the call adapter, converters, the qualified Retrofit instances and the
 * API services built from them as Koin factories.
 */
internal object RetrofitModuleInit : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        val f1 = RetrofitDefinition1
        // Each binding is a factory, so every resolution runs its definition again and nothing is
        // shared between callers. The extra bind also lets this adapter be looked up as
        // CallAdapter.Factory.
        module.factory<RxJava2CallAdapterFactory>(definition = f1) bind CallAdapter.Factory::class
        val f2 = RetrofitDefinition2
        // Gson and the scalars factory (next) are both bound to Converter.Factory, so a lookup by
        // that interface alone matches two definitions.
        module.factory<GsonConverterFactory>(definition = f2) bind Converter.Factory::class
        val f3 = RetrofitDefinition3
        module.factory<ScalarsConverterFactory>(definition = f3) bind Converter.Factory::class
        val f4 = RetrofitDefinition4
        // As a factory, each Retrofit definition can get a fresh builder, so settings made for one
        // instance do not leak into another.
        module.factory<Retrofit.Builder>(definition = f4)
        // Every Retrofit here carries a string qualifier, so an unqualified Retrofit lookup has no
        // match. Callers must use these exact names.
        module.factory<Retrofit>(StringQualifier("account"), RetrofitDefinition5)
        module.factory<Retrofit>(StringQualifier("retrofit_caching"), RetrofitDefinition6)
        module.factory<Retrofit>(StringQualifier("dashboard"), RetrofitDefinition7)
        module.factory<Retrofit>(StringQualifier("base"), RetrofitDefinition8)
        module.factory<Retrofit>(StringQualifier("legacy_client_api_builder"), RetrofitDefinition9)
        module.factory<Retrofit>(StringQualifier("redirect"), RetrofitDefinition10)

        // API services; each type is the one its definition creates
        module.factory(definition = RetrofitDefinition11)
        // Services are registered without qualifiers and keyed by the type their definition
        // returns, so each service type should appear once.
        module.factory(definition = RetrofitDefinition12)
        module.factory(definition = RetrofitDefinition13)
        module.factory(definition = RetrofitDefinition14)
        module.factory(definition = RetrofitDefinition15)
        module.factory(definition = RetrofitDefinition16)
        module.factory(definition = RetrofitDefinition17)
        module.factory(definition = RetrofitDefinition18)
        module.factory(definition = RetrofitDefinition19)
        module.factory(definition = RetrofitDefinition20)
        module.factory(definition = RetrofitDefinition21)
        module.factory(definition = RetrofitDefinition22)
        module.factory(definition = RetrofitDefinition23)
        module.factory(definition = RetrofitDefinition24)
        module.factory(definition = RetrofitDefinition25)
        module.factory(definition = RetrofitDefinition26)
        module.factory(definition = RetrofitDefinition27)
        module.factory(definition = RetrofitDefinition28)
        module.factory(definition = RetrofitDefinition29)
        module.factory(definition = RetrofitDefinition30)
        module.factory(definition = RetrofitDefinition31)
        module.factory(definition = RetrofitDefinition32)
        module.factory(definition = RetrofitDefinition33)
        module.factory(definition = RetrofitDefinition34)
        module.factory(definition = RetrofitDefinition35)
        module.factory(definition = RetrofitDefinition36)
        module.factory(definition = RetrofitDefinition37)
        module.factory(definition = RetrofitDefinition38)
        module.factory(definition = RetrofitDefinition39)
        module.factory(definition = RetrofitDefinition40)
        module.factory(definition = RetrofitDefinition41)
        module.factory(definition = RetrofitDefinition42)
        module.factory(definition = RetrofitDefinition43)
        module.factory(definition = RetrofitDefinition44)
        module.factory(definition = RetrofitDefinition45)
        module.factory(definition = RetrofitDefinition46)
        module.factory(definition = RetrofitDefinition47)
        module.factory(definition = RetrofitDefinition48)
        module.factory(definition = RetrofitDefinition49)
        module.factory(definition = RetrofitDefinition50)
        module.factory(definition = RetrofitDefinition51)
        module.factory(definition = RetrofitDefinition52)
        module.factory(definition = RetrofitDefinition53)
        module.factory(definition = RetrofitDefinition54)
        module.factory(definition = RetrofitDefinition55)
    }
}
