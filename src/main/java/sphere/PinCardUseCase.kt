package sphere

import app.config.AppConfig
import app.sphere.model.SphereApi
import com.alsabex.selfcare.v2.sphere.service.model.Card
import io.reactivex.Observable
import session.UserSession

/**
 * Sets the PIN of one of the signed-in user's cards. The card must carry the encrypted PIN block
 * in its cardToken.
 */
class PinCardUseCase(
    val appConfig: AppConfig,
    private val sphereApi: SphereApi,
    private val userSession: UserSession
) {

    /**
     * Sends the card's PIN block and returns the card the service sends back. A card without a
     * PIN block fails with IllegalStateException.
     */
    fun pinCard(card: Card): Observable<Card> {
        val pinBlock = card.cardToken ?: return Observable.error(IllegalStateException("cardToken must be set"))
        return sphereApi.setCardPin(userSession.getUserId(), card.id, Card.PinRequest(pinBlock))
    }
}
