/*
 * Gives Koin a PromotionBannerApi built by the Retrofit registered under the "base" qualifier, so
 * banner requests use the same base URL, call adapter and response converter as the other base
 * APIs.
 */
package com.alsabex.selfcare.core.di

import checks.ClassCheck
import com.alsabex.selfcare.dashboard.telco.repo.network.PromotionBannerApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object PromotionBannerApiDefinition : Function2<Scope, ParametersHolder, PromotionBannerApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder) =
      (p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit).create(PromotionBannerApi::class.java)
}
