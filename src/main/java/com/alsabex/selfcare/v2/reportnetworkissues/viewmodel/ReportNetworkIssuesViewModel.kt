/*
 * Drives a report-network-issues screen. It gathers plan, data balance, connectivity and
 * speed-test state in LiveData fields and turns them into a NetworkDiagnosisResults snapshot,
 * which it emits on diagnosisSignal. runInternetConnectivityStep fills connectivityResult and
 * connectivityState, using the cached dashboard base card when present and a remote quilt request
 * otherwise. startSpeedTest hands this object to the speed-test controller, declineSpeedTest and
 * updateNextStep pick the next screen step, and runDiagnosis captures or restores speed-test
 * values before building the snapshot. One-shot events travel on PublishSubjects; onCleared
 * completes all of them and disposes any pending request.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.v2.quiltV2.repo.QuiltSettingsApi
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import network.NetworkDiagnosisSource
import network.ReportNetworkIssuesPresenter
import network.SpeedTestController
import app.security.model.NetworkDiagnosisResponse

class ReportNetworkIssuesViewModel(
    private val dashboardRepository: DashboardRepository,
    private val quiltRepository: QuiltSettingsApi,
    private val networkInfoProvider: NetworkDiagnosisSource,
    speedTestRunner: ReportNetworkIssuesPresenter
) : ViewModel() {

    /**
     * The presenter is kept under the SpeedTestController type, so only that type's members, such
     * as runLatencyTest, are reachable here.
     */
    private val speedTestRunner: SpeedTestController = speedTestRunner

    /**
     * buildAutoDiagnosis maps BasePlan, UnlimitedAddon and UnlimitedBoost to labels and every
     * other state, Loading and Unknown included, to "-".
     */
    sealed class PlanState {
        object Loading : PlanState()
        object Unknown : PlanState()
        object BasePlan : PlanState()
        object UnlimitedBoost : PlanState()
        object UnlimitedAddon : PlanState()
    }

    /**
     * updateNextStep treats Zero as the end of the flow, and the text carried by Finite and
     * UnlimitedMonthlyAddon becomes the balance shown in the auto diagnosis.
     */
    sealed class DataBalanceState {
        object Loading : DataBalanceState()
        object Empty : DataBalanceState()
        object Zero : DataBalanceState()
        object Throttled : DataBalanceState()
        object Unlimited : DataBalanceState()
        class Finite(val remaining: String) : DataBalanceState()
        class UnlimitedMonthlyAddon(val addonName: String) : DataBalanceState()
    }

    /**
     * runInternetConnectivityStep sets Connected and Disconnected; Idle and Checking show as "-"
     * in the auto diagnosis.
     */
    sealed class ConnectivityState {
        object Idle : ConnectivityState()
        object Checking : ConnectivityState()
        object Connected : ConnectivityState()
        object Disconnected : ConnectivityState()
    }

    /**
     * Of these choices, updateNextStep tests only Declined.
     */
    sealed class SpeedTestChoice {
        object Undecided : SpeedTestChoice()
        object Declined : SpeedTestChoice()
        object Accepted : SpeedTestChoice()
        object Pending : SpeedTestChoice()
    }

    /**
     * Idle is only the initial value; updateNextStep ever posts only ShowSpeedTest or Complete.
     */
    sealed class NextStep {
        object Idle : NextStep()
        object ShowSpeedTest : NextStep()
        object Complete : NextStep()
        object Error : NextStep()
    }

    /**
     * runDiagnosis reads Ready and Completed to decide whether to capture or restore values, and
     * buildDiagnosisResults includes speed-test results while the status is Running.
     */
    sealed class SpeedTestStatus {
        object NotStarted : SpeedTestStatus()
        object Ready : SpeedTestStatus()
        object Running : SpeedTestStatus()
        object Completed : SpeedTestStatus()
    }

    /**
     * Holds the quilt request subscription so that onCleared can dispose it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set by either branch of runInternetConnectivityStep and stays null until one of them
     * succeeds.
     */
    var connectivityResult: NetworkDiagnosisResponse.Data? = null

    val planState = MutableLiveData<PlanState>(PlanState.Loading)
    val dataBalanceState = MutableLiveData<DataBalanceState>(DataBalanceState.Loading)
    val connectivityState = MutableLiveData<ConnectivityState>(ConnectivityState.Idle)
    /**
     * Starts as Declined rather than Undecided, so updateNextStep yields ShowSpeedTest before the
     * user chooses, unless the balance is Zero or the device is disconnected.
     */
    val speedTestChoice = MutableLiveData<SpeedTestChoice>(SpeedTestChoice.Declined)
    val nextStep = MutableLiveData<NextStep>(NextStep.Idle)
    /**
     * latency and downloadSpeed start null, and their readers substitute 0L and 0f.
     */
    val latency = MutableLiveData<Long?>()
    val downloadSpeed = MutableLiveData<Float?>()
    val speedTestServer = MutableLiveData<String?>("")
    val locationName = MutableLiveData<String>("")
    /**
     * Starts with a default SpeedTestLocation instance rather than null.
     */
    val speedTestLocation = MutableLiveData<NetworkDiagnosisResults.SpeedTestLocation?>(NetworkDiagnosisResults.SpeedTestLocation())
    val speedTestStatus = MutableLiveData<SpeedTestStatus>(SpeedTestStatus.NotStarted)
    val diagnosisResults = MutableLiveData<NetworkDiagnosisResults?>()
    val dismissSignal: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * When set, buildAutoDiagnosis returns it unchanged instead of deriving one from the LiveData
     * states.
     */
    var autoDiagnosis: NetworkDiagnosisResults.AutoDiagnosis? = null
    var publicIp: String = ""
    /**
     * runDiagnosis captures this cache when the status is Ready, and buildSpeedTestResults prefers
     * it.
     */
    var speedTestResults: NetworkDiagnosisResults.SpeedTestResults? = null
    val ssid = MutableLiveData<String?>("")
    val bssid = MutableLiveData<String?>("")
    var localIp: String = ""
    /**
     * PublishSubjects deliver only to observers subscribed at emission time; nothing is replayed.
     */
    val diagnosisSignal: PublishSubject<NetworkDiagnosisResults> = PublishSubject.create()
    val progressSignal: PublishSubject<Int> = PublishSubject.create()
    val messageSignal: PublishSubject<String> = PublishSubject.create()
    val errorSignal: PublishSubject<Int> = PublishSubject.create()
    val loadingSignal: PublishSubject<Boolean> = PublishSubject.create()
    val retrySignal: PublishSubject<Boolean> = PublishSubject.create()
    val toastSignal: PublishSubject<Int> = PublishSubject.create()
    val refreshSignal: PublishSubject<Boolean> = PublishSubject.create()
    val networkErrorSignal: PublishSubject<Boolean> = PublishSubject.create()

    fun runInternetConnectivityStep() {
        // Reads the repository's current value synchronously, so a dashboard that has not loaded
        // yet gives null and the remote branch runs.
        val dashboardResource = dashboardRepository.fetchDashboard().value

        val baseCardModel = (dashboardResource?.data as DashboardResponse?)?.base

        if (baseCardModel != null) {
            val dataUsageVal = baseCardModel.details?.dataUsage?.representation?.type ?: ""

            val dataUnitsVal = baseCardModel.summary?.data?.getOrNull(0)?.subtitle?.value ?: ""

            // A missing centre value becomes 0L.
            val centerDataVal = baseCardModel.details?.dataUsage?.representation?.chartInfo?.centerData?.value?.toLong() ?: 0L

            connectivityResult = NetworkDiagnosisResponse.Data(
                dataUsageVal,
                dataUnitsVal,
                centerDataVal
            )
            // On this branch the state comes only from the device's network availability, not from
            // a request.
            val state = if (networkInfoProvider.isNetworkAvailable()) {
                ConnectivityState.Connected
            } else {
                ConnectivityState.Disconnected
            }
            // postValue applies later, so observers and readers of .value see the new state only
            // after the main thread processes it.
            connectivityState.postValue(state)
        } else {
            disposables.add(
                quiltRepository.fetchNetworkDiagnosis()
                    .subscribeOn(Schedulers.io())
                    .map { response -> response.networkDiagnosis ?: throw Exception("no data") }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { dataUsage ->
                            connectivityResult = dataUsage
                            // setValue works here because results are observed on the main thread;
                            // any response with non-null networkDiagnosis counts as Connected.
                            connectivityState.setValue(ConnectivityState.Connected)

                        },
                        { error ->
                            // network connectivity issue
                            if (networkInfoProvider.isNetworkAvailable().not()) {
                                // A failure with no network is reported as Disconnected, while a
                                // failure with the network present goes to networkErrorSignal and
                                // leaves connectivityState unchanged.
                                connectivityState.setValue(ConnectivityState.Disconnected)
                            } else {
                                networkErrorSignal.onNext(true)
                            }
                        }
                    )
            )
        }
    }

    /**
     * A null location posts null to both fields.
     */
    fun setSpeedTestLocation(location: NetworkDiagnosisResults.SpeedTestLocation?) {
        speedTestLocation.postValue(location)
        locationName.postValue(location?.address)
    }

    fun runDiagnosis() {
        // updateNextStep runs before Pending lands, so it reads the previous choice, not Pending.
        speedTestChoice.postValue(SpeedTestChoice.Pending)
        updateNextStep()
        // Ready means fresh values sit in the LiveData fields, so they are captured. Completed
        // means the cached results are pushed back into those fields for display. Either way the
        // status is posted as Running, which lands later, so the diagnosis below is told directly.
        val status = speedTestStatus.value
        if (status == SpeedTestStatus.Ready) {
            speedTestStatus.postValue(SpeedTestStatus.Running)
            // networkType is filled from speedTestServer, and missing values become 0L, "" and 0f.
            speedTestResults = NetworkDiagnosisResults.SpeedTestResults(
                latency.value ?: 0L,
                networkType = speedTestServer.value ?: "",
                downloadSpeed = downloadSpeed.value ?: 0f,
                speedTestLocation = speedTestLocation.value
            )
        } else if (status == SpeedTestStatus.Completed) {
            speedTestStatus.postValue(SpeedTestStatus.Running)
            // With no cached results nothing is restored, yet the status still becomes Running.
            speedTestResults?.let {
                latency.postValue(it.latency)
                downloadSpeed.postValue(it.downloadSpeed)
                speedTestServer.postValue(it.networkType)
                speedTestLocation.postValue(it.speedTestLocation)
                locationName.postValue(it.speedTestLocation?.address)
            }
        }
        // With status Ready, running is true, so buildSpeedTestResults returns the results
        // captured just above if hasNetworkType holds. With status NotStarted, running is false
        // and the snapshot has no speed-test section.
        val diagnosis = buildDiagnosisResults(status == SpeedTestStatus.Ready || status == SpeedTestStatus.Completed)
        diagnosisSignal.onNext(diagnosis)
    }

    fun startSpeedTest() {
        toastSignal.onNext(R.string.network_diagnosis_run_speed_test)
        // Direct assignment calls setValue, so this must run on the main thread, and the choice is
        // visible at once by the time speedTestRunner starts.
        speedTestChoice.value = SpeedTestChoice.Accepted
        // The controller receives this view model itself.
        speedTestRunner.runLatencyTest(this)
    }

    fun declineSpeedTest() {
        toastSignal.onNext(R.string.network_diagnosis_decline_speed_test)
        // Set synchronously so that the updateNextStep call just below already sees Declined.
        speedTestChoice.value = SpeedTestChoice.Declined
        updateNextStep()
    }

    /**
     * Cases are checked in order. With balance Finite and Connected, downloadSpeed 2.5 gives
     * ShowSpeedTest, 0.8 with choice Accepted gives Complete, and 0.8 with Declined gives
     * ShowSpeedTest. A Zero balance gives Complete whatever the speed.
     */
    fun updateNextStep() {
        val zeroBalance = dataBalanceState.value is DataBalanceState.Zero
        val disconnected = connectivityState.value is ConnectivityState.Disconnected
        nextStep.postValue(
            when {
                zeroBalance || disconnected -> NextStep.Complete

                (downloadSpeed.value ?: 0F) > 1F -> NextStep.ShowSpeedTest

                speedTestChoice.value == SpeedTestChoice.Declined -> NextStep.ShowSpeedTest

                else -> NextStep.Complete
            }
        )
    }

    fun buildAutoDiagnosis(): NetworkDiagnosisResults.AutoDiagnosis {

        // The derived value is not stored back into autoDiagnosis, so each call recomputes it from
        // the current states.
        return autoDiagnosis ?: run {
            val plan = when (planState.value) {
                is PlanState.BasePlan -> "Base Plan"
                is PlanState.UnlimitedAddon -> "UNLIMITED data add-on"
                is PlanState.UnlimitedBoost -> "UNLIMITED data boost"
                else -> "-"
            }

            // Every state but Throttled, including Zero and Loading, yields "Yes".
            val hasData = if (dataBalanceState.value is DataBalanceState.Throttled) "Throttled" else "Yes"
            // Throttled gives hasData "Throttled" and balance "Zero", and Finite("3 GB") gives
            // "Yes" and "3 GB". Loading or Empty gives "Yes" and "-".
            val balance = when (dataBalanceState.value) {
                is DataBalanceState.Finite -> (dataBalanceState.value as DataBalanceState.Finite).remaining
                is DataBalanceState.UnlimitedMonthlyAddon -> (dataBalanceState.value as DataBalanceState.UnlimitedMonthlyAddon).addonName
                is DataBalanceState.Zero, DataBalanceState.Throttled -> "Zero"
                else -> "-"
            }

            val dataConnection = when (connectivityState.value) {
                is ConnectivityState.Connected -> "Yes"
                is ConnectivityState.Disconnected -> "No"
                else -> "-"
            }

            NetworkDiagnosisResults.AutoDiagnosis(
                plan, hasData, balance, dataConnection,
            )
        }
    }

    /**
     * Builds a fresh snapshot on each call, fetching SIM, device, cell and connection info from
     * networkInfoProvider at that moment.
     */
    fun buildDiagnosisResults(running: Boolean = false): NetworkDiagnosisResults {
        // The self-diagnosis slots take publicIp as location, ssid as indoorsOutdoors, bssid as
        // floor and localIp as otherDetails. Speed-test results are included only when running is
        // true or the status is already Running, and are null otherwise.
        return NetworkDiagnosisResults(
            autoDiagnosis = buildAutoDiagnosis(),
            selfDiagnosis = NetworkDiagnosisResults.SelfDiagnosis(
                location = publicIp,
                indoorsOutdoors = ssid.value,
                floor = bssid.value,
                otherDetails = localIp
            ),
            networkStats = networkInfoProvider.getSimInfo(),
            speedTestResults = if (running || speedTestStatus.value == SpeedTestStatus.Running) buildSpeedTestResults() else null,
            deviceStats = networkInfoProvider.getDeviceInfo(),
            cellStats = networkInfoProvider.getCellInfo(),
            signalStats = networkInfoProvider.getConnectionInfo()
        )
    }

    /**
     * Prefers the cached results when hasNetworkType() holds. Otherwise it rebuilds them from the current
     * fields, with 0, "" and 0f for missing values.
     */
    fun buildSpeedTestResults(): NetworkDiagnosisResults.SpeedTestResults {
        // A rebuilt value is not cached, so speedTestResults keeps its old content; a null cache
        // and a cache without a network type produce the same fallback.
        return speedTestResults?.let {
            if (it.hasNetworkType()) {
                it
            } else {
                NetworkDiagnosisResults.SpeedTestResults(
                    latency.value ?: 0L,
                    networkType = speedTestServer.value ?: "",
                    downloadSpeed = downloadSpeed.value ?: 0f,
                    speedTestLocation = speedTestLocation.value
                )
            }
        } ?: NetworkDiagnosisResults.SpeedTestResults(
            latency.value ?: 0L,
            networkType = speedTestServer.value ?: "",
            downloadSpeed = downloadSpeed.value ?: 0f,
            speedTestLocation = speedTestLocation.value
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Completing the subjects tells subscribers each stream has ended, and later onNext calls
        // on them are ignored.
        progressSignal.onComplete()
        messageSignal.onComplete()
        errorSignal.onComplete()
        loadingSignal.onComplete()
        dismissSignal.onComplete()
        retrySignal.onComplete()
        toastSignal.onComplete()
        refreshSignal.onComplete()
        networkErrorSignal.onComplete()
        diagnosisSignal.onComplete()
        // Disposes a quilt request that is still running, so its callbacks no longer write to this
        // view model's state.
        disposables.clear()
    }
}
