package com.alsabex.selfcare.core.repository

import api2.PromotionsApi

/**
 * Only holds the PromotionsApi instance and adds no behaviour.
 */
class SettingsServiceHolder(val service: PromotionsApi)
