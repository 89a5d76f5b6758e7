package sphere

import app.sphere.model.SphereApi
import session.UserSession

/**
 * Gives country requests the sphere service and the signed-in user they are made for.
 */
class ServiceSourceFactory(
    val sphereApi: SphereApi,
    val userSession: UserSession
)
