/*
 * Supplies Koin with a Retrofit.Builder that already has the RxJava2 call adapter, the
 * wrapped-response converter and an https base URL set, leaving the rest to whoever builds it.
 */
package com.alsabex.selfcare.core.di

import app.config.AppConfig as InAppConfig
import app.retrofit.WrappedResponseConverterFactory
import okhttp3.HttpUrl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

internal object RetrofitBuilderDefinition : Function2<Scope, ParametersHolder, Retrofit.Builder> {
  override fun invoke(p1: Scope, p2: ParametersHolder) = Retrofit.Builder()
      .addCallAdapterFactory(p1.get<RxJava2CallAdapterFactory>(RxJava2CallAdapterFactory::class, null, null) as CallAdapter.Factory)
      .addConverterFactory(WrappedResponseConverterFactory())
      .baseUrl(HttpUrl.Builder()
          .scheme("https")
          // host is the configured server URL without scheme, slashes and spaces
          .host((p1.get<InAppConfig>(InAppConfig::class, null, null) as InAppConfig).baseUrl
              .replace("https://", "")
              .replace("http://", "")
              .replace("/", "")
              .replace(" ", ""))
          .port(InAppConfig.timeout)
          .build()
      )
}
