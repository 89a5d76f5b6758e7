package com.alsabex.selfcare.model.promo

/**
 * An entry of the used promo codes list.
 */
class PromoUsedInfo
