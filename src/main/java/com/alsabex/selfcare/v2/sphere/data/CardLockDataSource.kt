/*
 * Changes a card's status for the signed-in user by sending the card id and a caller-supplied
 * reason string as the event type, so the resulting status depends on that string. Each emitted
 * Card is wrapped in CardOnlyLockAction, and since the Observable is typed Any, callers must check
 * the type.
 */
package com.alsabex.selfcare.v2.sphere.data

import androidx.datastore.preferences.protobuf.l_2
import app.sphere.model.SphereApi
import com.alsabex.selfcare.v2.sphere.service.model.Card
import session.UserSession
import io.reactivex.Observable

class CardLockDataSource(
    private val sphereService: SphereApi,
    private val userSession: UserSession
) : l_2() {

    fun lockCard(action: CardLockAction.CardLockRequest): Observable<Any> {
        return sphereService.updateCardStatus(
            userId = userSession.getUserId(),
            cardId = action.card.id,
            eventType = action.reason
        ).map { CardLockAction.CardOnlyLockAction(it) }
    }

    sealed class CardLockAction {
        class CardOnlyLockAction(val card: Card)
            : CardLockAction()

        class CardLockRequest(val card: Card, val reason: String)
            : CardLockAction()
    }
}
