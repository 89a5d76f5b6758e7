/*
 * Creates PromotionsApi through the "base" Retrofit taken from the Koin scope; the
 * ParametersHolder is passed on only so ClassCheck.checkedQualifier can form the lookup qualifier.
 */
package com.alsabex.selfcare.core.di

import api2.PromotionsApi
import checks.ClassCheck
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object PromotionsApiDefinition : Function2<Scope, ParametersHolder, PromotionsApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder) =
      (p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit)
          .create(PromotionsApi::class.java)
}
