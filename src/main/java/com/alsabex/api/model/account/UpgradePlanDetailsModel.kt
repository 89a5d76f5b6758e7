package com.alsabex.api.model.account

import java.io.Serializable

/**
 * The plan an upgrade leads to: its product id and price.
 */
class UpgradePlanDetailsModel(
    val id: String?,
    val price: Double?
) : Serializable
