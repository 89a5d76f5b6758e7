/*
 * Resolves the shared "base" Retrofit from the Koin scope and returns its SubscriptionApi
 * implementation, so subscription calls use that instance's base URL, call adapter and converters.
 */
package com.alsabex.selfcare.core.di

import api.SubscriptionApi
import checks.ClassCheck
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object SubscriptionApiDefinition : Function2<Scope, ParametersHolder, SubscriptionApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder): SubscriptionApi {
    val base = p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit
    return base.create(SubscriptionApi::class.java)
  }
}
