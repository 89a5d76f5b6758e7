/*
 * Unlike the other API definitions, which ask for the "base" qualifier, this one resolves the
 * Retrofit bound under "dashboard", so DashboardApi uses that instance's base URL and converters.
 */
package com.alsabex.selfcare.core.di

import api2.DashboardApi
import checks.ClassCheck
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object DashboardApiDefinition : Function2<Scope, ParametersHolder, DashboardApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder): DashboardApi =
      (p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "dashboard"), null) as Retrofit).create(DashboardApi::class.java)
}
