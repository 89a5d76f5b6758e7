/*
 * Tells Koin how to build CampaignEventViewModel, with its campaign event repository resolved by
 * type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.campaignevents.viewmodel.CampaignEventViewModel
import org.koin.core.definition.Definition

internal val CampaignEventViewModelDefinition: Definition<CampaignEventViewModel> = {
    CampaignEventViewModel(
        campaignEventRepository = get()
    )
}
