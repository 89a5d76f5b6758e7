/*
 * Declares top-up events keyed by CardType: six screen views and six clicks. Success, failure and
 * confirm also take the amount as a BigDecimal, and country selection takes a country code string.
 * trackActivatePhysicalClicked alone takes no card type.
 */
package app.sphere.tracking

import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import java.math.BigDecimal

interface TopUpTracker {
    // Screen views
    fun trackDashboardViewed(cardType: CardType)
    fun trackTopUpViewed(cardType: CardType)
    fun trackCurrencySelectionViewed(cardType: CardType)
    fun trackTopUpPendingViewed(cardType: CardType)
    fun trackTopUpSuccess(cardType: CardType, topUpAmount: BigDecimal)
    fun trackTopUpFailed(cardType: CardType, topUpAmount: BigDecimal)

    // User actions
    fun trackTopUpClicked(cardType: CardType)
    fun trackTopUpConfirmClicked(cardType: CardType, topUpAmount: BigDecimal)
    fun trackDoItLaterClicked(cardType: CardType)
    fun trackCurrencySelectionClicked(cardType: CardType)
    fun trackCountrySelected(cardType: CardType, countryCode: String)
    fun trackActivatePhysicalClicked()
}
