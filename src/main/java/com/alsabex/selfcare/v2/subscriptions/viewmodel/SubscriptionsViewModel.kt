/*
 * Turns a requested subscription screen into a request for its quilt page data, and routes the
 * reply to a handler made for that screen. SubscriptionPage values name the screen to load and
 * carry the codes sent as request values. handleEvent matches on them, asks the delegate for data
 * and subscribes a success handler built with this view model, while any error goes to postError.
 * Each subscription's disposable is added to the inherited disposables container. The same
 * delegate also backs the view model's own QuiltDelegate interface and is cleared together with
 * it.
 */
package com.alsabex.selfcare.v2.subscriptions.viewmodel

import app.base.viewmodel.BaseActionViewModel
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.shopback.SanitizedQuiltResponse

/**
 * Implements QuiltDelegate by delegation, so every interface member not overridden here is
 * forwarded to the same delegate instance that handleEvent calls directly.
 */
class SubscriptionsViewModel(private val delegate: QuiltDelegate)
    : BaseActionViewModel(), QuiltDelegate by delegate {

    /**
     * Each of the eight states wraps a SanitizedQuiltResponse. The base is abstract rather than
     * sealed, so the compiler does not check a when over these states for exhaustiveness.
     */
    abstract class QuiltResponseState {

        class LoadingState(val quiltResponse: SanitizedQuiltResponse) : QuiltResponseState()
        class SuccessState(val quiltResponse: SanitizedQuiltResponse) : QuiltResponseState()
        class ErrorState(val quiltResponse: SanitizedQuiltResponse) : QuiltResponseState()
        class EmptyState(val quiltResponse: SanitizedQuiltResponse) : QuiltResponseState()
        class RetryState(val quiltResponse: SanitizedQuiltResponse) : QuiltResponseState()
        class RefreshState(val quiltResponse: SanitizedQuiltResponse) : QuiltResponseState()
        class CancelledState(val quiltResponse: SanitizedQuiltResponse) : QuiltResponseState()
        class UnknownState(val quiltResponse: SanitizedQuiltResponse) : QuiltResponseState()
    }

    /**
     * Page requests matched by handleEvent. The base is abstract, not sealed, so a new subclass
     * compiles without a branch in handleEvent and is then silently skipped there.
     */
    abstract class SubscriptionPage {
        /**
         * Data classes compare by value, so two requests for the same product code are equal.
         */
        data class ProductDetailsPage(val productCode: String) : SubscriptionPage()
        data class OrderSummaryPage(val productCode: String, val productVariantCode: String) : SubscriptionPage()
        data class OccupationSelectionPage(val productCode: String) : SubscriptionPage()
        data class BasicPlanPage(val productCode: String, val occupation: String) : SubscriptionPage()
        data class StandardPlanPage(val productCode: String, val occupation: String) : SubscriptionPage()
        data class PrestigePlanPage(val productCode: String, val occupation: String) : SubscriptionPage()
        data class OrderDetailsPage(val subscriptionId: String) : SubscriptionPage()
        /**
         * Takes no parameters, so a single object stands for every unsubscribe request.
         */
        object UnsubscribePage : SubscriptionPage()
    }

    // Loads the quilt page for the requested screen; each subscription is kept in the view model's disposables
    override fun handleEvent(page: Any) {
        // Used as a statement, so an argument that matches none of the listed pages, including any
        // non-page object, sends no request and posts no error.
        when (page) {
            is SubscriptionPage.ProductDetailsPage -> {
                // Arguments are the page name, a flag passed as true, an empty map and a map of
                // request values. For ProductDetailsPage("A1") the last map is product_code to
                // "A1".
                disposables.add(delegate.getApiData(
                        "subscription-product-details",
                        true,
                        mapOf(),
                        mapOf("product_code" to page.productCode))
                        .subscribe(ProductDetailsPageSuccessHandler(this),
                                { postError(it) }))
            }
            is SubscriptionPage.OrderSummaryPage -> {
                // Sends both codes, so OrderSummaryPage("A1", "V2") gives product_code "A1" and
                // product_variant_code "V2".
                disposables.add(delegate.getApiData(
                        "subscription-order-summary",
                        true,
                        mapOf(),
                        mapOf(
                                "product_code" to page.productCode,
                                "product_variant_code" to page.productVariantCode
                        ))
                        .subscribe(OrderSummaryPageSuccessHandler(this),
                                { postError(it) }))
            }
            is SubscriptionPage.OccupationSelectionPage -> {
                disposables.add(delegate.getApiData(
                        "subscription-occupation-class-selection",
                        true,
                        mapOf(),
                        mapOf("product_code" to page.productCode))
                        .subscribe(OccupationPageSuccessHandler(this),
                                { postError(it) }))
            }
            is SubscriptionPage.BasicPlanPage -> {
                // The basic, standard and prestige branches send the same two values, product_code
                // and occupation, and differ only in page name and handler type.
                disposables.add(delegate.getApiData(
                        "subscription-basic-plan",
                        true,
                        mapOf(),
                        mapOf(
                                "product_code" to page.productCode,
                                "occupation" to page.occupation
                        ))
                        .subscribe(BasicPlanPageSuccessHandler(this),
                                { postError(it) }))
            }
            is SubscriptionPage.StandardPlanPage -> {
                disposables.add(delegate.getApiData(
                        "subscription-standard-plan",
                        true,
                        mapOf(),
                        mapOf(
                                "product_code" to page.productCode,
                                "occupation" to page.occupation
                        ))
                        .subscribe(StandardPlanPageSuccessHandler(this),
                                { postError(it) }))
            }
            is SubscriptionPage.PrestigePlanPage -> {
                disposables.add(delegate.getApiData(
                        "subscription-prestige-plan",
                        true,
                        mapOf(),
                        mapOf(
                                "product_code" to page.productCode,
                                "occupation" to page.occupation
                        ))
                        .subscribe(PrestigePlanPageSuccessHandler(this),
                                { postError(it) }))
            }
            is SubscriptionPage.OrderDetailsPage -> {
                // Keyed by subscription_id rather than by product code.
                disposables.add(delegate.getApiData(
                        "subscription-order-details",
                        true,
                        mapOf(),
                        mapOf(
                                "subscription_id" to page.subscriptionId
                        ))
                        .subscribe(OrderDetailsPageSuccessHandler(this),
                                { postError(it) }))
            }
            is SubscriptionPage.UnsubscribePage -> {
                // Uses getApiDataSimple with only the page name and the flag, so no request values
                // are sent for this page.
                disposables.add(delegate.getApiDataSimple(
                        "subscriptions-insurance",
                        true
                )
                        .subscribe(UnsubscribePageSuccessHandler(this),
                                { postError(it) }))

            }
        }
    }

    /**
     * Passes the view model's clearing on to the delegate, which ties the delegate's cleanup to
     * this view model's lifecycle.
     */
    public override fun onCleared() {
        delegate.onCleared()
    }
}
