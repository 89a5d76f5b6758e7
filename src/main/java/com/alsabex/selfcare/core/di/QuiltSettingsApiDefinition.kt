/*
 * Resolves the Retrofit bound under "base" and lets it generate the QuiltSettingsApi
 * implementation; any missing binding or malformed interface shows up as an exception when this
 * definition runs.
 */
package com.alsabex.selfcare.core.di

import checks.ClassCheck
import com.alsabex.selfcare.v2.quiltV2.repo.QuiltSettingsApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object QuiltSettingsApiDefinition : Function2<Scope, ParametersHolder, QuiltSettingsApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder) =
      (p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit).create(QuiltSettingsApi::class.java)
}
