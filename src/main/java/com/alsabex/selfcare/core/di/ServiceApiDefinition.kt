/*
 * Builds ServiceApi from the Retrofit that the Koin scope holds under the "base" qualifier; if
 * that binding is missing, resolution fails before create is reached.
 */
package com.alsabex.selfcare.core.di

import checks.ClassCheck
import service.ServiceApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object ServiceApiDefinition : Function2<Scope, ParametersHolder, ServiceApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder): ServiceApi =
      (p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit)
          .create(ServiceApi::class.java)

}
