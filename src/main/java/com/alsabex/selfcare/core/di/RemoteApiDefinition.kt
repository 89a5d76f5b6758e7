/*
 * Returns a RemoteApi client generated by the "base"-qualified Retrofit from the Koin scope, with
 * the qualifier produced by ClassCheck.checkedQualifier from the scope and parameters.
 */
package com.alsabex.selfcare.core.di

import checks.ClassCheck
import remote.RemoteApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object RemoteApiDefinition : Function2<Scope, ParametersHolder, RemoteApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder): RemoteApi =
      (p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit)
          .create(RemoteApi::class.java)
}
