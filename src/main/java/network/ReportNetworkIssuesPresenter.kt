/*
 * Runs the network tests against view models, using one DownloadManager2 that every method shares.
 * The latency test runs a PingTester on a new thread. Its listener starts the download with a
 * SpeedTestCallback whether or not the ping succeeds. measureSpeed passes download events to a
 * SpeedTestViewModel. resetSpeedTest stops the shared download.
 */
package network

import android.view.View
import app.speedtest.SpeedTestViewModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.controller.network.DownloadManager2
import com.alsabex.selfcare.ui.activity.TaskRunnable
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import wi.SpeedTestOutcome as SpeedProgressEvent

class ReportNetworkIssuesPresenter : SpeedTestController {
    /**
     * There is only one download manager, so a reset stops whichever download, latency-chained or
     * measureSpeed, is currently running.
     */
    val tester = DownloadManager2()

    override fun runLatencyTest(viewModel: ReportNetworkIssuesViewModel) {
        val pingTester = PingTester()
        pingTester.listener = object : PingTester.PingListener {
            override fun onPingResult(result: Long) {
                // The latency is posted first and the download test starts second. A failed ping
                // skips the post but still starts the download.
                viewModel.latency.postValue(result)
                tester.startDownload(SpeedTestCallback(viewModel))
            }

            override fun onPingFailed() {
                tester.startDownload(SpeedTestCallback(viewModel))
            }
        }
        val runnable = TaskRunnable(2, pingTester)
        Thread(runnable).start()
    }

    override fun resetSpeedTest(viewModel: SpeedTestViewModel) {
        // The flags are cleared before the session finishes, which lets the download loop see that
        // it was cancelled. The speed shown is then set back to 0.
        tester.isRunning = false
        tester.isCancelled = true
        val session = tester.session
        session?.run {
            finish()
        }
        viewModel.speedValue.postValue(0.0f)
    }


    override fun measureSpeed(viewModel: SpeedTestViewModel) {
        tester.startDownload(object : DownloadManager2.DownloadListener2 {
            override fun onStart() {
                return
            }

            override fun onSpeedChanged(speed: Float) {
                viewModel.speedValue.postValue(speed)
            }

            override fun onProgress(progress: Float) {
                // While the UI is still Loading, progress produces no state and no resultSignal
                // event.
                if (viewModel.uiState.value is SpeedTestViewModel.UiState.Loading) return
                viewModel.uiState.postValue(SpeedTestViewModel.UiState.Progress(progress))
                viewModel.resultSignal.onNext(SpeedProgressEvent(progress, viewModel.speedTestLocation))
            }

            override fun onFailed() {
                viewModel.uiState.postValue(SpeedTestViewModel.UiState.ErrorMessage(R.string.network_speed_test_unknown_error))
                viewModel.progressVisibility.postValue(View.INVISIBLE)
            }

        })
    }
}
