/*
 * Feeds download events into the network-issues view model. Both a progress update and a failure
 * call runDiagnosis, and each speed change is posted as downloadSpeed.
 */
package network

import com.alsabex.selfcare.core.controller.network.DownloadManager2
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

class SpeedTestCallback(private val viewModel: ReportNetworkIssuesViewModel) : DownloadManager2.DownloadListener2 {
    override fun onProgress(progress: Float) {
        viewModel.runDiagnosis()
    }

    override fun onSpeedChanged(speed: Float) {
        viewModel.downloadSpeed.postValue(speed)
    }

    override fun onStart() {
        return
    }

    override fun onFailed() {
        viewModel.runDiagnosis()
    }
}
