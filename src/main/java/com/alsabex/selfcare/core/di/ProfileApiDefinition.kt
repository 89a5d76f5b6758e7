/*
 * ClassCheck.checkedQualifier turns the scope, parameters and "base" into the qualifier for the
 * Retrofit lookup, and Retrofit.create then turns the ProfileApi interface into a working client.
 */
package com.alsabex.selfcare.core.di

import api2.ProfileApi
import checks.ClassCheck
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object ProfileApiDefinition : Function2<Scope, ParametersHolder, ProfileApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder): ProfileApi =
      (p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit)
          .create(ProfileApi::class.java)
}
