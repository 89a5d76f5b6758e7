/*
 * Turns top-up events into ClickStreamTracker.trackSpherePage calls; each is tagged
 * ViewIdentifierType.sphere, and the class holds no state. Every method except
 * trackActivatePhysicalClicked sends a map with cardType.trackingName() under "cardType". Success
 * and confirm add an amount and a currency code, and country selection adds the country code. Each
 * click names the screen it comes from: the dashboard for top-up, currency selection and activate
 * physical; the top-up view for confirm and do-it-later; and the currency selection view for the
 * country pick.
 */
package app.sphere.tracking

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import instrumentation2.ClickStreamTracker
import utils.ListUtils
import java.math.BigDecimal

class TopUpTrackerImpl : TopUpTracker {

    override fun trackDashboardViewed(cardType: CardType) {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_dashboard,
            ViewIdentifierType.sphere,
            UserAction.viewLoaded,
            null,
            mapOf("cardType" to cardType.trackingName()),
        )
    }

    override fun trackTopUpViewed(cardType: CardType) {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_topup,
            ViewIdentifierType.sphere,
            UserAction.viewLoaded,
            null,
            mapOf("cardType" to cardType.trackingName()),
        )
    }

    override fun trackCurrencySelectionViewed(cardType: CardType) {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_currency_selection,
            ViewIdentifierType.sphere,
            UserAction.viewLoaded,
            null,
            mapOf("cardType" to cardType.trackingName()),
        )
    }

    override fun trackTopUpPendingViewed(cardType: CardType) {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_topup_pending,
            ViewIdentifierType.sphere,
            UserAction.viewLoaded,
            null,
            mapOf("cardType" to cardType.trackingName()),
        )
    }

    /**
     * The amount goes through toPlainString, so BigDecimal("1E+2") is sent as "100" rather than
     * "1E+2", and 12.50 keeps its scale as "12.50". The currency code is the fixed string "SGD",
     * whatever card type or amount is passed.
     */
    override fun trackTopUpSuccess(cardType: CardType, topUpAmount: BigDecimal) {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_topup_success,
            ViewIdentifierType.sphere,
            UserAction.viewLoaded,
            null,
            mapOf(
                "cardType" to cardType.trackingName(),
                "amount" to topUpAmount.toPlainString(),
                "currencyCode" to "SGD",
            ),
        )
    }

    override fun trackTopUpFailed(cardType: CardType, topUpAmount: BigDecimal) {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_view_topup_failed,
            ViewIdentifierType.sphere,
            UserAction.viewLoaded,
            null,
            mapOf("cardType" to cardType.trackingName()),
        )
    }

    /**
     * The source is the dashboard view string, the same resource that trackDashboardViewed sends.
     */
    override fun trackTopUpClicked(cardType: CardType) {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_click_topup,
            ViewIdentifierType.sphere,
            UserAction.click,
            ListUtils.getString(R.string.sph_view_dashboard),
            mapOf("cardType" to cardType.trackingName()),
        )
    }

    /**
     * Builds the same three-entry map as trackTopUpSuccess, with the same toPlainString and fixed
     * SGD rules, so a confirm and a later success carry matching amount text for the same
     * BigDecimal. The source is the top-up view string.
     */
    override fun trackTopUpConfirmClicked(cardType: CardType, topUpAmount: BigDecimal) {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_click_confirm_topup,
            ViewIdentifierType.sphere,
            UserAction.click,
            ListUtils.getString(R.string.sph_view_topup),
            mapOf(
                "cardType" to cardType.trackingName(),
                "amount" to topUpAmount.toPlainString(),
                "currencyCode" to "SGD",
            ),
        )
    }

    /**
     * Attributed to the top-up screen, like the confirm click, not to the dashboard.
     */
    override fun trackDoItLaterClicked(cardType: CardType) {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_click_do_it_later,
            ViewIdentifierType.sphere,
            UserAction.click,
            ListUtils.getString(R.string.sph_view_topup),
            mapOf("cardType" to cardType.trackingName()),
        )
    }

    /**
     * Currency selection is opened from the dashboard, so the source is the dashboard string; the
     * follow-up country pick cites the currency selection view instead.
     */
    override fun trackCurrencySelectionClicked(cardType: CardType) {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_click_currency_selection,
            ViewIdentifierType.sphere,
            UserAction.click,
            ListUtils.getString(R.string.sph_view_dashboard),
            mapOf("cardType" to cardType.trackingName()),
        )
    }

    /**
     * countryCode goes into the map exactly as given, with no case change or validation before the
     * call.
     */
    override fun trackCountrySelected(cardType: CardType, countryCode: String) {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_click_currency_selection_country,
            ViewIdentifierType.sphere,
            UserAction.click,
            ListUtils.getString(R.string.sph_view_currency_selection),
            mapOf(
                "cardType" to cardType.trackingName(),
                "countryCode" to countryCode,
            ),
        )
    }

    /**
     * The only method in this class without a data map. The fifth argument is null because the
     * method takes no card type, but the source is still the dashboard view string.
     */
    override fun trackActivatePhysicalClicked() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_click_activate_physical,
            ViewIdentifierType.sphere,
            UserAction.click,
            ListUtils.getString(R.string.sph_view_dashboard),
            null,
        )
    }
}
