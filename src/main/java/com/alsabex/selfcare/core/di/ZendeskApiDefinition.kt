/*
 * Creates ZendeskApi from the "base" Retrofit in the Koin scope; the parameters serve only to
 * build the qualifier passed to the scope lookup.
 */
package com.alsabex.selfcare.core.di

import api2.ZendeskApi
import checks.ClassCheck
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object ZendeskApiDefinition : Function2<Scope, ParametersHolder, ZendeskApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder) =
      (p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit)
          .create(ZendeskApi::class.java)
}
