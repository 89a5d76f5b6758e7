/*
 * Contract for gathering SIM, signal, cell, connectivity and device data, with each kind returned
 * as its own NetworkDiagnosisResults type.
 */
package network

import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults

interface NetworkDiagnosisSource {
    fun getSimInfo(): NetworkDiagnosisResults.NetworkStats
    fun getConnectionInfo(): NetworkDiagnosisResults.SignalStats
    fun getCellInfo(): NetworkDiagnosisResults.CellStats
    fun isNetworkAvailable(): Boolean
    fun getDeviceInfo(): NetworkDiagnosisResults.DeviceStats
}
