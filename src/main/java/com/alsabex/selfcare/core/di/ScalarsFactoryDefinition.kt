/*
 * Hands Koin a new ScalarsConverterFactory on each call, with no dependencies taken from the
 * scope.
 */
package com.alsabex.selfcare.core.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.converter.scalars.ScalarsConverterFactory

internal object ScalarsFactoryDefinition : Function2<Scope, ParametersHolder, ScalarsConverterFactory> {
  override fun invoke(p1: Scope, p2: ParametersHolder): ScalarsConverterFactory = ScalarsConverterFactory.create()
}
