package com.alsabex.selfcare.core.repository

import api2.CalvafenApi

/**
 * Only holds the CalvafenApi instance and adds no behaviour.
 */
class BillingServiceHolder(val service: CalvafenApi)
