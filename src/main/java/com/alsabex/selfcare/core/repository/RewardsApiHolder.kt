/*
 * Wraps one RewardsApi reference in an immutable holder exposed as a plain Java field.
 */
package com.alsabex.selfcare.core.repository

import api2.RewardsApi

class RewardsApiHolder(
    @JvmField val api: RewardsApi
)
