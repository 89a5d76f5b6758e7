package com.alsabex.api.model.account

import java.io.Serializable

/**
 * The plan upgrade offer: its banner, texts, the error shown when no card is on file, the button
 * text, and the plan it upgrades to.
 */
class PlanUpgradeModel(
    val bannerImageUrl: String?,
    val title: String?,
    val subTitle: String?,
    val errorTitle: String?,
    val errorMessage: String?,
    val buttonText: String?,
    val productDetails: UpgradePlanDetailsModel?
) : Serializable
