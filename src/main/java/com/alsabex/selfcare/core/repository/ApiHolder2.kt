package com.alsabex.selfcare.core.repository

import api2.RewardsApi

class ApiHolder2(
    @JvmField val api: RewardsApi
)
