/*
 * Loads plan renewal and order summary pages through VelriVelApi and applies
 * IoMainRetryTransformer(2L) to each call. It then picks the needed widgets out of the page's
 * widget list by widget type and by the type of each widget's first component. Plan purchase goes
 * straight to BillingApi.
 */
package com.alsabex.selfcare.repo.network.planrenewal

import com.alsabex.selfcare.util.IoMainRetryTransformer
import app.subscription.SubscriptionRequest
import bills.api.BillingApi
import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonFooterComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalTileComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageCheckBoxComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileRadioComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.BorderedListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.ListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.TileBottomHorizontalSticky
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.TileBottomStickyWidget
import io.reactivex.Observable

class PlanRenewalRepository(
    val api: VelriVelApi,
    val auxiliaryApi: BillingApi
) {
    fun getPlanRenewalList(customerPlan: String?,
                           productPurchase: Boolean?): Observable<Triple<ListWidget, List<ListWidget>, TileButtonFooterComponent?>> {
        // Only keys with a usable value are sent: a null or empty customerPlan and a null
        // productPurchase are left out, and a true flag is sent as the text true.
        val params = hashMapOf<String, String>()
        if(!customerPlan.isNullOrEmpty()) {
            params["customer_plan"] = customerPlan
        }
        if(productPurchase != null) {
            params["product_purchase"] = "$productPurchase"
        }

        return api.getPlanRenewalPage(params).compose(IoMainRetryTransformer(2L))
            .map { body ->
                val tileRadioWidget = body.widgets.filterIsInstance(ListWidget::class.java)
                    .filter {
                        // The emptiness check runs first so first() never sees an empty list; the
                        // outer first() throws when no radio list exists, and map turns that into
                        // an error on the stream.
                        !it.components.isNullOrEmpty() && it.components!!.first() is TileRadioComponent
                    }.first()

                // Collects every list whose first component is an image checkbox, in page order;
                // an empty result is allowed.
                val tileBonusWidgets = body.widgets.filterIsInstance(ListWidget::class.java)
                    .filter {
                        !it.components.isNullOrEmpty() && it.components!!.first() is TileImageCheckBoxComponent
                    }.toList()

                // Takes the first sticky bottom widget and its first footer button; a missing
                // widget, null components or no button throws and errors the stream, so the third
                // value is never null here.
                val footerWidget = body.widgets.filterIsInstance(TileBottomStickyWidget::class.java).first().components!!.filterIsInstance<TileButtonFooterComponent>().first()
                Triple(tileRadioWidget, tileBonusWidgets, footerWidget)
            }
    }

    fun getPlanSummaryList(planId: String): Observable<Triple<ListWidget?, BorderedListWidget?, TileBottomHorizontalSticky?>> {
        return api.getOrderSummaryDetails(planId).compose(IoMainRetryTransformer(2L))
            .map { body ->
                val planPromoWidget = body.widgets.filterIsInstance(ListWidget::class.java)
                    .filter {
                        // Unlike the renewal page, each lookup here uses firstOrNull, so a missing
                        // promo, due amount or footer widget gives null in its Triple slot.
                        !it.components.isNullOrEmpty() && it.components!!.first() is TileHorizontalComponent
                    }.firstOrNull()

                val dueAmountWidget = body.widgets.filterIsInstance(BorderedListWidget::class.java)
                    .filter {
                        !it.components.isNullOrEmpty() && it.components!!.first() is TileHorizontalTileComponent
                    }.firstOrNull()

                val summaryFooterWidget = body.widgets.filterIsInstance(TileBottomHorizontalSticky::class.java).firstOrNull()

                Triple(planPromoWidget, dueAmountWidget, summaryFooterWidget)
            }
    }

    /** Buys the plan the request names. */
    fun subscribePlan(request: SubscriptionRequest) = auxiliaryApi.buySubscription(request)
}
