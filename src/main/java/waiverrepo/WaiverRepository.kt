package waiverrepo

import app.waiver.ValidateApiRequest
import app.waiver.WaiverRequestResponse
import io.reactivex.Single

/**
 * Sends waiver requests. Scheduling is left to the caller.
 */
class WaiverRepository(private val api: WaiverApi) {

    fun validateWaiverRequest(request: ValidateApiRequest): Single<WaiverRequestResponse> =
        api.validateWaiverRequest(request)
}
