/*
 * Backs the badges and loyalty screen, with handleAction as the one entry point that turns user
 * actions into network calls. A refresh loads the loyalty page widgets and a benefit click claims
 * a reward; both report one-off results as BadgesEvent values through setData or onError. A quest
 * tap sends the quest verification and a tap clickstream record together, and reports progress on
 * stateLiveData instead. Every subscription is added to disposables.
 */
package com.alsabex.selfcare.v2.badges

import com.alsabex.selfcare.util.IoMainRetryTransformer
import androidx.compose.ui.graphics.u2_2
import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.AbsWidget
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import app.api.BadgesApi
import app.api.LoyaltyApi
import retrofit2.Response
import app.rewards.ClaimRequest
import app.rewards.ClaimResponse
import app.rewards.VerifyRequest
import app.session.AccountDetails
import app.session.SessionHolder
import app.session.UserSession
import app.telemetry.AppDetails
import app.telemetry.ClickstreamInfo
import app.telemetry.DeviceDetails
import app.telemetry.InstrumentationPayload
import app.telemetry.InstrumentationRecord
import app.telemetry.EventValue as TelemetryBaseInfo
import app.telemetry.UserDetails

class BadgesViewModel(
    val api: VelriVelApi,
    val challengeRepository: LoyaltyApi,
    val benefitRepository: BadgesApi,
    val appConfig: AccountDetails,
    val sessionProvider: SessionHolder,
    val userInfoProvider: UserSession,
) : BaseViewModel<BadgesViewModel.BadgesEvent>() {


    /**
     * One-off results handed to setData; Failed is used only for a failed claim, while a failed
     * refresh goes to onError.
     */
    sealed class BadgesEvent {
        class WidgetsLoaded(val widgets: List<AbsWidget>) : BadgesEvent()

        class BenefitRedeemed(val challenge: LoyaltyProgress.Data, val response: ClaimResponse) :
            BadgesEvent()

        class Failed(val error: Throwable) : BadgesEvent()
    }

    /**
     * Quest-tap progress states; this class only ever creates Error with retryable set to true.
     */
    sealed class UiState {
        object Loading : BadgesViewModel.UiState()
        class Error(val retryable: Boolean = false) : BadgesViewModel.UiState()
        object Idle : BadgesViewModel.UiState()
    }

    /**
     * Returned by getData, so base-class code reading getData sees the same instance as callers
     * using this field.
     */
    val eventLiveData = MutableLiveData<BadgesEvent>()
    /**
     * Written only by the QuestTapped flow: Loading on subscribe, then Idle or Error.
     */
    val stateLiveData = MutableLiveData<BadgesViewModel.UiState>()

    override fun getData(): MutableLiveData<BadgesEvent> = eventLiveData


    /**
     * Routes the base class's refresh request through handleAction, so it gets the same
     * markRefreshing step as every other action.
     */
    override fun onRefreshData() {
        handleAction(BadgeAction.RefreshAction)
    }

    sealed class BadgeAction {
        class BenefitClicked(val challenge: LoyaltyProgress.Data, val benefitId: String) :
            BadgeAction()

        object RefreshAction : BadgeAction()


        /**
         * id is the quest UUID, title the tapped button's title and cTitle the quest challenge
         * name, matching the argument order of processAction.
         */
        class QuestTapped(
            val id: String,
            val title: String,
            val cTitle: String
        ) : BadgeAction()
    }

    /**
     * The popup button of quest [sourceId] was tapped: verifies the quest and records the tap.
     * Progress is reported through stateLiveData.
     */
    fun processAction(sourceId: String, buttonTitle: String, challengeTitle: String) {
        handleAction(BadgeAction.QuestTapped(sourceId, buttonTitle, challengeTitle))
    }

    fun handleAction(action: BadgeAction) {
        // Called for every action before dispatch, not only for RefreshAction.
        markRefreshing(true)
        when (action) {
            is BadgeAction.RefreshAction -> {
                disposables.add(
                    api.getLoyaltyPage().compose(IoMainRetryTransformer(0L)).subscribe(
                        { setData(BadgesEvent.WidgetsLoaded(it.widgets)) },
                        { onError(it) }
                    )
                )
            }

            is BadgeAction.BenefitClicked -> {

                // The claim sends the benefit id with the challenge id; the challenge is kept from
                // the action so BenefitRedeemed can pair it with the response.
                disposables.add(
                    challengeRepository.claimChallenge(ClaimRequest(action.benefitId, action.challenge.id)).compose(IoMainRetryTransformer(0L))
                        .subscribe(
                            { setData(BadgesEvent.BenefitRedeemed(action.challenge, it)) },
                            { setData(BadgesEvent.Failed(it)) }
                        )
                )
            }
            is BadgeAction.QuestTapped -> {

                // Builds a one-record clickstream payload describing a Tap on the quest popup
                // button. The action's button title, challenge name and quest id go into the event
                // properties, session, user and account values fill the base info, and the
                // environment is fixed to production.
                val e = InstrumentationPayload(
                    listOf(
                        InstrumentationRecord(
                            TelemetryBaseInfo(
                                deviceDetails = DeviceDetails(deviceId = appConfig.msisdn),
                                userDetails = UserDetails(
                                    sessionId = sessionProvider.sessionId,
                                    userType = userInfoProvider.refreshToken,
                                    userId = userInfoProvider.userId
                                ),
                                appDetails = AppDetails(
                                    appCountry = appConfig.avatarUrl,
                                    appVersion = appConfig.simIccid,
                                    appName = appConfig.displayName,
                                    appEnvironment = "production"
                                ),
                                clickStreamInfo = listOf(
                                    ClickstreamInfo(
                                        event = mapOf(
                                            "name" to "Tap",
                                            "properties" to mapOf(
                                                "Item Name" to "Button",
                                                "Owner" to "CX",
                                                "Button Name" to action.title,
                                                "Item Location" to "Quest challenge description pop up",
                                                "Quest Challenge Name" to action.cTitle,
                                                "Quest UUID" to action.id
                                            )
                                        )
                                    )
                                )
                            )
                        )
                    )
                )

                // Verification is made for the quest id alone; it runs on the io scheduler and
                // delivers on the main thread, which lets the zip subscriber below assign
                // stateLiveData.value directly.
                val verifyCall = u2_2.retryUnlessForbidden(
                    2L,
                    challengeRepository.verifyLoyalty(VerifyRequest(action.id))
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                )



                // Single.zip subscribes to both calls at once and emits only after both finish, so
                // the flag is true only when both HTTP responses are successful. Example: verify
                // returns 200 but the clickstream post returns 500, giving false and Error(true).
                // An exception from either call also yields Error(true), and Loading is set as
                // soon as the zip is subscribed.
                val clickstreamCall = u2_2.retryUnlessForbidden(
                    2L,
                    benefitRepository.postEvents("sg", e)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                )
                // Succeeds only when both the verification and the clickstream call succeed
                disposables.add(
                    Single.zip(verifyCall, clickstreamCall,
                        BiFunction { verifiedResponse: Response<*>, clickstreamResponse: Response<*> ->
                            verifiedResponse.isSuccessful && clickstreamResponse.isSuccessful
                        })
                        .doOnSubscribe { stateLiveData.value = UiState.Loading }
                        .subscribe(
                            { stateLiveData.value = if (it) UiState.Idle else UiState.Error(true) },
                            { stateLiveData.value = UiState.Error(true) }
                        )
                )
            }
        }
    }
}
