/*
 * Looks up the Retrofit instance under a qualifier that ClassCheck.checkedQualifier builds from
 * the scope, parameters and "base", then returns Retrofit's generated AccountApi implementation.
 */
package com.alsabex.selfcare.core.di

import api2.AccountApi
import checks.ClassCheck
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object AccountApiDefinition : Function2<Scope, ParametersHolder, AccountApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder) =
      (p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit)
          .create(AccountApi::class.java)
}
