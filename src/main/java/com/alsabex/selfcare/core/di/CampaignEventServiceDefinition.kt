/*
 * Builds CampaignEventService from the Retrofit bound under the "base" qualifier in the Koin
 * scope; if no such binding exists, the scope lookup throws rather than returning null.
 */
package com.alsabex.selfcare.core.di

import checks.ClassCheck
import com.alsabex.selfcare.v2.campaignevents.repo.CampaignEventService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal object CampaignEventServiceDefinition : Function2<Scope, ParametersHolder, CampaignEventService> {
  override fun invoke(p1: Scope, p2: ParametersHolder) =
      (p1.get<Retrofit>(Retrofit::class, ClassCheck.checkedQualifier(p1, "\$this\$factory", p2, "it", "base"), null) as Retrofit).create(CampaignEventService::class.java)
}
