/*
 * Activates the passport in passportId for the current session user, starting from activationDate.
 * It publishes the outcome through liveData as UiState.Success or UiState.Error. passportId must
 * be assigned before onRefreshData runs. Failures are reported as GeneralServiceException when the
 * error mapper can produce one.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import com.alsabex.selfcare.util.IoMainRetryTransformer
import androidx.lifecycle.MutableLiveData
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import app.api.errors.ErrorMapper
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import app.sphere.model.SphereApi
import app.sphere2.PassportActivateRequest
import session.UserSession

class SphereActivatePassportViewModel(
        private val passportRepository: SphereApi,
        private val userSession: UserSession
) : BaseViewModel<SphereActivatePassportViewModel.UiState>() {

    val liveData = MutableLiveData<UiState>()

    var passportId: String? = null
    /**
     * Defaults to midnight at the start of the current UTC date, whatever the device time zone is.
     */
    var activationDate: ZonedDateTime = LocalDate.now(ZoneId.of("UTC")).atStartOfDay(ZoneId.of("UTC"))

    override fun getData(): MutableLiveData<UiState> {
        return liveData
    }

    override fun onError(throwable: Throwable) {
        // The mapped error is used only when the throwable is not already a
        // GeneralServiceException; if neither applies, the base class handles the error.
        val e = with(ErrorMapper) { throwable.parseServiceError(-1) }
        if (throwable is GeneralServiceException) {
            setData(UiState.Error(throwable))
        } else if (e != null) {
            setData(UiState.Error(e))
        } else {
            super.onError(throwable)
        }
    }

    public override fun onRefreshData() {
        // Throws when onRefreshData is called before passportId is set.
        val passportId = passportId ?: throw IllegalStateException("passportId must be set")
        val userId = userSession.getUserId()
        val activateRequest = PassportActivateRequest(startDate = activationDate)
        val disposable = passportRepository.activatePassport(userId, passportId, activateRequest).compose(IoMainRetryTransformer(0L))
                .subscribe({ response -> setData(UiState.Success(response)) }, { e -> onError(e) })
        // The subscription is kept in disposables together with the view model's other
        // subscriptions.
        disposables.add(disposable)
    }

    sealed class UiState {
        class Success(val response: PassportActivateResponse) : UiState()

        class Error(val exeption: GeneralServiceException) : UiState()
    }
}
