/*
 * Produces LoyaltyApi for Koin: the scope and its parameters go to ClassCheck.checkedQualifier
 * with "base" to pick the Retrofit, whose create method builds the interface implementation.
 */
package com.alsabex.selfcare.core.di

import checks.ClassCheck
import app.api.LoyaltyApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object LoyaltyApiDefinition : Function2<Scope, ParametersHolder, LoyaltyApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder) =
      (p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit).create(LoyaltyApi::class.java)
}
