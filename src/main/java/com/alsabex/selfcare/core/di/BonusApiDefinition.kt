/*
 * Resolves the "base"-qualified Retrofit from the Koin scope and creates BonusApi from it, so its
 * calls share that instance's base URL, call adapters and converters.
 */
package com.alsabex.selfcare.core.di

import api2.BonusApi
import checks.ClassCheck
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object BonusApiDefinition : Function2<Scope, ParametersHolder, BonusApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder) =
      (p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit).create(BonusApi::class.java)
}
