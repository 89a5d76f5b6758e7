package com.alsabex.selfcare.core.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as FactoryParameters
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Supplies the converter that reads and writes String and primitive bodies as plain text.
 */
internal object ScalarsFactoryDefinition : Function2<Scope, FactoryParameters, ScalarsConverterFactory> {
  override fun invoke(p1: Scope, p2: FactoryParameters): ScalarsConverterFactory = ScalarsConverterFactory.create()
}
