package sphere

import app.sphere.model.SphereApi
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import io.reactivex.Observable
import session.UserSession

/**
 * Loads the signed-in user's latest passport.
 */
class SpherePassportUseCase(
    sphereApi: SphereApi,
    val userRepository: UserSession
) {
    val passportRepository = PassportRepository(sphereApi)

    class PassportRepository(private val sphereApi: SphereApi) {
        fun getPassport(userId: String): Observable<Passport> = sphereApi.getLatestPassport(userId)
    }
}
