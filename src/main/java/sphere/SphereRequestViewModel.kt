package sphere

import app.sphere.model.SphereApi
import app.sphere2.Preference2
import app.sphere2.SecurityCodeRequest
import io.reactivex.Observable
import session.UserSession

/**
 * Sends the signed-in user's sphere preferences to the sphere service.
 */
class SphereRequestViewModel(
    val sphereApi: SphereApi,
    val userSession: UserSession
) {

    /**
     * Updates the security code (and destination country, when set) of the signed-in user and
     * returns the preferences the service now holds.
     */
    fun fetchTransactions(preference: Preference2): Observable<Preference2> =
        sphereApi.updatePreferences(
            userSession.userId,
            SecurityCodeRequest(
                securityCode = preference.securityCode,
                destinationCountryCode = preference.destinationCountry?.code
            )
        )
}
