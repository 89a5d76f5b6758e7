package sphere

import app.sphere.model.SphereApi
import session.UserSession

/**
 * Gives forex requests the sphere service and the signed-in user they are made for.
 */
class SphereViewModelFactory(
    val sphereApi: SphereApi,
    val userSession: UserSession
)
