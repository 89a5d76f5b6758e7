/*
 * Fetches and buys shop products through ShopApi. Each request goes through
 * OnboardingUtils.composeWithSchedulersRetry with 0L and a text label.
 */
package com.alsabex.selfcare.v2.shop.model.network

import com.alsabex.commonui.fragments.onboarding.OnboardingUtils
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.view.BuyEntertainerRequest
import app.list.ShopApi
import io.reactivex.Observable

class EntertainerRepository(val shopApi: ShopApi) {

    /**
     * Keeps only the product details of the response and wraps them in an EntertainerResponse
     * whose second argument is true.
     */
    fun getProductsFromIms(sku: String): Observable<EntertainerResponse> =
            OnboardingUtils.composeWithSchedulersRetry(0L,
                    shopApi.getProducts2(sku)
                            .map { specsResponse -> EntertainerResponse(specsResponse.productDetails, true) },
                    "shopApi.getProducts2(sku\u2026rvableSchedulersRetry(0))")

    /**
     * Wraps the spec code in a BuyEntertainerRequest, and the return type is inferred from
     * composeWithSchedulersRetry.
     */
    fun buyProducts(productSpecCode: String) =
            OnboardingUtils.composeWithSchedulersRetry(0L,
                    shopApi.buyProducts(BuyEntertainerRequest(productSpecCode)),
                    "shopApi.buyProducts(BuyE\u2026rvableSchedulersRetry(0))")
}
