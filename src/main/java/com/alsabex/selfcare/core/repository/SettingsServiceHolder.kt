package com.alsabex.selfcare.core.repository

import androidx.compose.foundation.text.g0_2
import api2.PromotionsApi
import app.referral2.PopupRequest
import com.alsabex.selfcare.util.SingleSuccessResponseJsonMapper
import io.reactivex.Single
import java.net.URLEncoder

/**
 * The promotions requests of the account repository, on the PromotionsApi given at construction.
 */
class SettingsServiceHolder(val service: PromotionsApi) {

    /** The API takes the code form-encoded. */
    fun setPromoCode(promoCode: String): Single<PopupRequest> =
        g0_2.g(service.setPromoCode(URLEncoder.encode(promoCode, "utf-8"))).map { SetPromoCodeMapper(it) }

    fun getPromoRedirectUrl(addonId: String): Single<String> =
        g0_2.g(service.getPromotionPaymentUrl(addonId)).map { PromoRedirectUrlMapper(SingleSuccessResponseJsonMapper(it)) }
}
