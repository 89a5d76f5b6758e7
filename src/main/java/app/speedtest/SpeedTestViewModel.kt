/*
 * Holds a speed test screen's state as LiveData fields and RxJava PublishSubjects for a view to
 * observe. runTest checks connectivity and then either shows an error or passes this view model to
 * the repository's measureSpeed and moves to Running. reset hands it to resetSpeedTest and returns
 * to Idle.
 */
package app.speedtest

import android.view.View
import androidx.annotation.FloatRange
import androidx.annotation.StringRes
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.speedtest.model.SpeedTestResult
import io.reactivex.subjects.PublishSubject
import network.NetworkDiagnosisSource
import network.ReportNetworkIssuesPresenter
import network.SpeedTestController
import wi.SpeedTestOutcome

class SpeedTestViewModel(
	repository: ReportNetworkIssuesPresenter,
	val connectivity: NetworkDiagnosisSource
) : ViewModel() {

	sealed class UiState {
		object Idle : UiState()
		/**
		 * The annotation documents a fraction from 0.0 to 1.0, not a percentage.
		 */
		class Progress(@FloatRange(from = 0.0, to = 1.0) val progressValue: Float) : UiState()
		class ErrorMessage(@StringRes val messageRes: Int) : UiState()
		object Loading : UiState()
		object Running : UiState()
		class Result(val speedTier: SpeedTestResult, val progressValue: Float) : UiState()
	}

	/**
	 * The constructor's presenter is stored under the SpeedTestController type, so it must
	 * implement that type for this assignment to compile.
	 */
	val repository: SpeedTestController = repository

	val uiState = MutableLiveData<UiState>(UiState.Idle)
	val speedValue = MutableLiveData(0f)
	val statusText: MutableLiveData<String> = MutableLiveData("")

	init {
		// the instance is not kept
		ObservableField("")
	}

	val buttonVisibility = MutableLiveData(View.GONE)
	val progressVisibility = MutableLiveData(View.INVISIBLE)
	val resultVisibility = MutableLiveData(View.GONE)
	val errorVisibility = MutableLiveData(View.GONE)

	val startSignal: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
	val stepSignal: PublishSubject<Int> = PublishSubject.create<Int>()
	val testStartedSignal: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
	val cancelSignal: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
	val retrySignal = PublishSubject.create<Int>()
	val resultSignal: PublishSubject<SpeedTestOutcome> = PublishSubject.create<SpeedTestOutcome>()

	var speedTestLocation: NetworkDiagnosisResults.SpeedTestLocation? = null

	/**
	 * uiState is set directly, so this must run on the main thread. The progress visibility uses
	 * postValue, which applies later and may land after the state change.
	 */
	fun runTest() {
		progressVisibility.postValue(View.INVISIBLE)
		retrySignal.onNext(R.string.speed_test_run_test)

		// When offline the method returns before measureSpeed, and testStartedSignal does not
		// fire.
		if (!connectivity.isNetworkAvailable()) {
			uiState.value = UiState.ErrorMessage(R.string.network_speed_test_connect_to_internet)
			return
		}
		repository.measureSpeed(this)
		testStartedSignal.onNext(true)
		uiState.value = UiState.Running
	}

	/**
	 * Stops any running measurement and returns to Idle, so the test can be started again.
	 */
	fun reset() {
		repository.resetSpeedTest(this)
		progressVisibility.value = View.INVISIBLE
		uiState.value = UiState.Idle
	}

	/**
	 * Completes each of the six subjects, so subscribers receive onComplete and no further events
	 * once the view model is cleared.
	 */
	override fun onCleared() {
		super.onCleared()
		startSignal.onComplete()
		stepSignal.onComplete()
		testStartedSignal.onComplete()
		cancelSignal.onComplete()
		retrySignal.onComplete()
		resultSignal.onComplete()
	}
}
