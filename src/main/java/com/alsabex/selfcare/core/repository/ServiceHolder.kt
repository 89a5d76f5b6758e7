package com.alsabex.selfcare.core.repository

import api2.NpsApi

/**
 * Holds the NpsApi given at construction. It can never be reassigned.
 */
public class ServiceHolder(public val service: NpsApi)
