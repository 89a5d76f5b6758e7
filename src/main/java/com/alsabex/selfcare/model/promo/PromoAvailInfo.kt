package com.alsabex.selfcare.model.promo

/**
 * An entry of the available promo codes list.
 */
class PromoAvailInfo
