package verification

import api2.ProfileApi
import com.alsabex.selfcare.core.repository.TempTokenStore
import com.alsabex.selfcare.core.repository.VerifyBirthdayMapper
import com.alsabex.selfcare.core.repository.VerifyIdMapper
import com.alsabex.selfcare.util.ObservableUtils
import io.reactivex.Single

/**
 * Checks the user's id digits or date of birth against the profile. A check passes only when the
 * server answers with code 0 and a token; the token is kept in [tempTokenStore] for the request
 * the check guards.
 */
class VerificationRepository(
    private val profileApi: ProfileApi,
    private val tempTokenStore: TempTokenStore
) {

    fun verifyId(idDigits: String): Single<Boolean> =
        profileApi.verifyProfile(mapOf("id_digits" to idDigits))
            .compose(ObservableUtils.singleSchedulers())
            .map { VerifyIdMapper(tempTokenStore)(it) }

    fun verifyBirthday(day: Int, month: Int, year: Int): Single<Boolean> =
        profileApi.verifyProfile(
            mapOf(
                "day_of_birth" to day,
                "month_of_birth" to month,
                "year_of_birth" to year
            )
        )
            .compose(ObservableUtils.singleSchedulers())
            .map { VerifyBirthdayMapper(tempTokenStore)(it) }
}
