/*
 * Resolves the "base"-qualified Retrofit from the Koin scope and returns a fresh InsuranceApi
 * proxy on every invocation; that proxy sends its requests through the shared Retrofit instance.
 */
package com.alsabex.selfcare.core.di

import checks.ClassCheck
import insurance2.InsuranceApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object InsuranceApiDefinition : Function2<Scope, ParametersHolder, InsuranceApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder): InsuranceApi {
    val base = p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit
    return base.create(InsuranceApi::class.java)
  }
}
