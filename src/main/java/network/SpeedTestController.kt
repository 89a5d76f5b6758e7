/*
 * Three operations: latency followed by download for diagnosis, a standalone speed measurement,
 * and a reset of that measurement.
 */
package network

import app.speedtest.SpeedTestViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

interface SpeedTestController {
    fun runLatencyTest(viewModel: ReportNetworkIssuesViewModel)
    fun resetSpeedTest(viewModel: SpeedTestViewModel)
    fun measureSpeed(viewModel: SpeedTestViewModel)

}
