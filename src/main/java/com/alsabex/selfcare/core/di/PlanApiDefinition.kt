/*
 * Resolves the "base" Retrofit and returns its PlanApi implementation; each invocation calls
 * create again, so whether callers share one PlanApi depends on how this definition is registered.
 */
package com.alsabex.selfcare.core.di

import checks.ClassCheck
import network.plan.PlanApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object PlanApiDefinition : Function2<Scope, ParametersHolder, PlanApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder): PlanApi {
    val base = p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit
    return base.create(PlanApi::class.java)
  }
}
