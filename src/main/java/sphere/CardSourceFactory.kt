package sphere

import app.sphere.model.SphereApi
import session.UserSession

/**
 * Gives card requests the sphere service and the signed-in user they are made for.
 */
class CardSourceFactory(
    val api: SphereApi,
    val userSession: UserSession
)
