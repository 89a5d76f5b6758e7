/*
 * Sends a card activation request for the signed-in user and wraps the returned Card in a result
 * action. The sealed class holds both the request type, which carries the activation data, and the
 * result type. Because the Observable is typed Any, callers must check for
 * ActivatePhysicalCardByCard themselves.
 */
package com.alsabex.selfcare.v2.sphere.data

import androidx.datastore.preferences.protobuf.l_2
import app.sphere.model.SphereApi
import com.alsabex.selfcare.v2.sphere.service.model.Card
import session.UserSession
import io.reactivex.Observable

class ActivatePhysicalCardDataSource(
    private val sphereService: SphereApi,
    private val userSession: UserSession
) : l_2() {

    fun activatePhysicalCard(action: ActivatePhysicalCardAction.ActivatePhysicalCardRequest): Observable<Any> {
        return sphereService.activateCard(userId = userSession.getUserId(), activateRequest = action.activation)
            .map { ActivatePhysicalCardAction.ActivatePhysicalCardByCard(it) }
    }

    sealed class ActivatePhysicalCardAction {
        class ActivatePhysicalCardByCard(val card: Card)
            : ActivatePhysicalCardAction()

        class ActivatePhysicalCardRequest(val activation: Card.ActivateRequest)
            : ActivatePhysicalCardAction()
    }
}
