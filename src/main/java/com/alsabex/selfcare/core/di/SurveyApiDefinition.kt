/*
 * Provides SurveyApi by asking the scope for the "base"-qualified Retrofit, with the qualifier
 * built from scope and parameters, and letting Retrofit.create generate the client.
 */
package com.alsabex.selfcare.core.di

import checks.ClassCheck
import surveyapi.SurveyApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object SurveyApiDefinition : Function2<Scope, ParametersHolder, SurveyApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder): SurveyApi =
      (p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit)
          .create(SurveyApi::class.java)
}
