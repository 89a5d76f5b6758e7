/*
 * Resolves the "base"-qualified Retrofit through ClassCheck.checkedQualifier and asks it for a
 * RolloverApi; every invocation produces a new proxy backed by the same resolved Retrofit.
 */
package com.alsabex.selfcare.core.di

import checks.ClassCheck
import data.rollover.api.RolloverApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object RolloverApiDefinition : Function2<Scope, ParametersHolder, RolloverApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder): RolloverApi {
    val base = p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit
    return base.create(RolloverApi::class.java)
  }
}
