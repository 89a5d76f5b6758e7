/*
 * Declares paired started and completed events for an action on a given CardType.
 */
package app.sphere.tracking

import com.alsabex.selfcare.v2.sphere.instrumentation.CardType

interface CardActionTracker {
    fun trackCardActionStarted(cardType: CardType)
    fun trackCardActionCompleted(cardType: CardType)
}
