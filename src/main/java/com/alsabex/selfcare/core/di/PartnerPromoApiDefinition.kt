/*
 * Supplies PartnerPromoApi to Koin by resolving the "base"-qualified Retrofit and calling create
 * on it; without a matching Retrofit binding in the scope, the lookup throws and no API is made.
 */
package com.alsabex.selfcare.core.di

import checks.ClassCheck
import promo.api.PartnerPromoApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object PartnerPromoApiDefinition : Function2<Scope, ParametersHolder, PartnerPromoApi> {
  override fun invoke(p1: Scope, p2: ParametersHolder): PartnerPromoApi {
    val base = p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit
    return base.create(PartnerPromoApi::class.java)
  }
}
