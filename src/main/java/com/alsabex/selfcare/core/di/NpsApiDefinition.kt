/*
 * Creates NpsApi from the Retrofit that the Koin scope binds under the "base" qualifier; the
 * ParametersHolder is used only to build that qualifier.
 */
package com.alsabex.selfcare.core.di

import api2.NpsApi
import checks.ClassCheck
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object NpsApiDefinition : Function2<Scope, ParametersHolder, NpsApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder) =
      (p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit)
          .create(NpsApi::class.java)
}
