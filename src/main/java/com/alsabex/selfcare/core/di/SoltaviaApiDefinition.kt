package com.alsabex.selfcare.core.di

import checks.ClassCheck
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import app.soltavia.api.SoltaviaApi

/**
 * Soltavia calls go through the shared "base" Retrofit rather than a separate instance.
 */
internal object SoltaviaApiDefinition : Function2<Scope, ParametersHolder, SoltaviaApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder): SoltaviaApi {
    val base = p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit
    return base.create(SoltaviaApi::class.java)
  }
}
