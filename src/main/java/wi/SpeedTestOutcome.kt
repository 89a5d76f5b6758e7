package wi

import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults

/**
 * One speed reading of a running test, in Mbps, with the location the test was started from when
 * one is known.
 */
data class SpeedTestOutcome(
    val download: Float,
    val location: NetworkDiagnosisResults.SpeedTestLocation?
)
