package app.promo

typealias PromoCodeResponse = SetPromoCodeResponse
