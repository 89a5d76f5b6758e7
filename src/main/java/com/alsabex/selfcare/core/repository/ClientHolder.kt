package com.alsabex.selfcare.core.repository

import api2.RatesApi

/**
 * Holds one RatesApi; the reference cannot be reassigned after construction.
 */
class ClientHolder(val client: RatesApi)
