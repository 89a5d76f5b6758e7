package com.alsabex.selfcare.v2.sphere.view.pin.reset

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import logging.Logger
import schedulers.MainSchedulers
import session.UserSession
import app.sphere.model.SphereApi
import app.sphere2.ActionRequest
import app.sphere.SphereStore
import java.util.concurrent.TimeUnit

/**
 * Shows a reset flow that allows three sends, then locks for a growing time on every fourth
 * attempt.
 */
class SpherePinResetViewModel(
    private val userSession: UserSession,
    private val pinStore: SphereStore,
    private val pinResetRepository: SphereApi
) : BaseViewModel<SpherePinResetViewModel.UiState>() {

    sealed class UiState {
        object Idle : UiState()

        object Sending : UiState()

        object Locked : UiState()
    }

    val stateLiveData = MutableLiveData<UiState>()
    val loadingLiveData = MutableLiveData<Boolean>()

    val securityCodeLiveData = MutableLiveData<String>()

    init {
        checkAttemptWindow()

        // A sync time of 0 means no lock has been set, so the screen starts Idle; any other
        // value starts it Locked.
        val lastSyncTime = pinStore.getSphereSyncTime()
        setData(if (lastSyncTime == 0L) UiState.Idle else UiState.Locked)

        pendingRefresh.value = false
    }

    override fun getData(): MutableLiveData<UiState> {
        return stateLiveData
    }

    /**
     * Idle sends at once and moves to Sending; Sending sends again after a 3-second delay; Locked
     * goes back to Idle.
     */
    override fun onRefreshData() {
        when (stateLiveData.value) {
            is UiState.Idle -> {
                stateLiveData.value = UiState.Sending
                sendResetRequest(0)
            }
            is UiState.Sending -> {
                sendResetRequest(3)
            }
            is UiState.Locked -> stateLiveData.value = UiState.Idle
            null -> {}
        }
    }

    fun checkAttemptWindow() {
        val curTime = System.currentTimeMillis()
        val lastSendTime = pinStore.getSphereLastTopupTime()
        val difference = curTime - lastSendTime

        // 15 min is 900000 ms. After 15 quiet minutes the attempt count and stored time go back to
        // 0.
        if (difference > 15 * 60 * 1000) {
            Logger.debug("Last attempt more than 15 mins ago")

            pinStore.setSphereRetryCount(0)
            pinStore.setSphereLastTopupTime(0)
        } else {
            Logger.debug("Last attempt less than 15 mins ago")
        }
    }

    fun sendResetRequest(timeout: Long) {
        // Set to false while the request runs and to true once it succeeds or fails.
        loadingLiveData.value = false

        val curTime = System.currentTimeMillis()

        checkAttemptWindow()
        // Stored after the window check, which compares against the previous attempt.
        pinStore.setSphereLastTopupTime(curTime)

        val curAttemptCount = pinStore.getSphereRetryCount() + 1
        pinStore.setSphereRetryCount(curAttemptCount)

        // Every fourth attempt locks. Attempt 4 gives 4 + 4/4 = 5 minutes (300000 ms), and attempt
        // 8 gives 6 minutes.
        if (curAttemptCount >= 4 && curAttemptCount % 4 == 0) {
            val timeout = 4 * 60 * 1000 + curAttemptCount / 4 * 1000 * 60

            // Stores when the lock ends, not when it was set; a later init sees it and starts
            // Locked, and the lock screen counts down to it.
            pinStore.setSphereSyncTime(System.currentTimeMillis() + timeout)

            stateLiveData.value = UiState.Locked
        } else {
            disposables.add(
                pinResetRepository.performAction(
                    userSession.getUserId(),
                    ActionRequest()
                )
                    .observeOn(MainSchedulers.mainThread())
                    .delaySubscription(timeout, TimeUnit.SECONDS)
                    .subscribe({
                        // A missing code leaves the stored PIN hash unchanged.
                        val code = it["security_code"] as String?
                        if (code != null) {
                            pinStore.setSpherePin(code)
                            securityCodeLiveData.value = code
                        }
                        loadingLiveData.value = true
                    }) {
                        Logger.error(it.message)
                        loadingLiveData.value = true
                    }
            )
        }
    }
}
