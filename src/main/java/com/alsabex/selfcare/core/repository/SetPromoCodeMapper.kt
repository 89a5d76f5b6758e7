/*
 * Copies a promo code result's validity, title, message and image URLs, in that order, into a
 * PopupRequest.
 */
package com.alsabex.selfcare.core.repository

import app.promo.PromoCodeResponse
import app.referral2.PopupRequest

internal object SetPromoCodeMapper : (PromoCodeResponse) -> PopupRequest  { override fun invoke(response: PromoCodeResponse): PopupRequest =
            PopupRequest(response.isValid, response.title, response.message, response.imageUrls) }
