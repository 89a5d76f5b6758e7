/*
 * Reads diagnosis data from the Android TelephonyManager and from build properties. The manager is
 * looked up once and may be null. When it is null, the SIM values are null and the cell-based
 * results are empty defaults. Only the first LTE cell is reported, and SecurityException gives
 * empty results.
 */
package network

import android.content.Context
import android.os.Build
import android.telephony.CellInfoLte
import android.telephony.TelephonyManager
import app.util2.NetworkUtil
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults

class TelephonyDiagnosisSource(val context: Context) : NetworkDiagnosisSource {

    /**
     * The safe cast leaves this null if the service is not a TelephonyManager, so every read below
     * uses ?. on it.
     */
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    override fun getSimInfo(): NetworkDiagnosisResults.NetworkStats {
        val countryIso = telephonyManager?.simCountryIso
        val otherOperatorCode = telephonyManager?.networkOperator
        // The first three characters form homeOperatorCode and everything after the first three
        // forms networkOperator; for example "12345" gives "123" and "45".
        val homeOperatorCode = otherOperatorCode?.take(3)
        var networkOperator: String? = null
        // If networkOperator has three characters or fewer, the remainder is "" and not null; for
        // example "123" gives "".
        telephonyManager?.networkOperator?.let {
            networkOperator = if (it.length > 3) {
                it.substring(3)
            } else {
                ""
            }
        }
        return NetworkDiagnosisResults.NetworkStats(countryIso, homeOperatorCode, networkOperator)
    }


    override fun getConnectionInfo(): NetworkDiagnosisResults.SignalStats {
        // Nothing is reported below Android O
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return NetworkDiagnosisResults.SignalStats()
        }

        try {
            // Any connection that isn't WiFi is labelled "Mobile Data", even when there is no
            // connection at all.
            var networkType = "Mobile Data"
            if (NetworkUtil.isWifi(context)) {
                networkType = "WiFi"
            }
            // The return inside run leaves getConnectionInfo from the first LTE cell found. Cells
            // that are not LTE are skipped, and with no LTE cell the method falls through to the
            // empty result.
            val allCells = telephonyManager?.allCellInfo
            allCells?.forEach { cellInfo ->
                val lte = (cellInfo as? CellInfoLte)
                lte?.run {
                    return NetworkDiagnosisResults.SignalStats(
                            networkType,
                            "${cellSignalStrength.level}/4",
                            "${lte.cellSignalStrength.rsrp} dBm",
                            if (cellSignalStrength.rsrq == Integer.MAX_VALUE) {
                                "Unavailable"
                            } else {
                                cellSignalStrength.rsrq.toString()
                            },
                            if (cellSignalStrength.cqi == Integer.MAX_VALUE) {
                                "Unavailable"
                            } else {
                                cellSignalStrength.cqi.toString()
                            },
                            if (cellSignalStrength.rssnr == Integer.MAX_VALUE) {
                                "Unavailable"
                            } else {
                                lte.cellSignalStrength.rssnr.toString()
                            }
                    )
                }
            }
            return NetworkDiagnosisResults.SignalStats()
        } catch (ex: SecurityException) {
            return NetworkDiagnosisResults.SignalStats()
        }
    }

    override fun getCellInfo(): NetworkDiagnosisResults.CellStats {
        try {
            val allCells = telephonyManager?.allCellInfo
            allCells?.forEach { cellInfo ->
                val lte = (cellInfo as? CellInfoLte)
                lte?.run {
                    // Unlike getConnectionInfo, these values are not checked for
                    // Integer.MAX_VALUE, so an unavailable field comes out as that number in text.
                    return NetworkDiagnosisResults.CellStats(
                            cellSignalStrength.dbm.toString(),
                            cellIdentity.ci.toString(),
                            cellIdentity.pci.toString(),
                            cellIdentity.tac.toString()
                    )
                }
            }
            return NetworkDiagnosisResults.CellStats()
        } catch (ex: SecurityException) {
            return NetworkDiagnosisResults.CellStats()
        }
    }

    override fun isNetworkAvailable(): Boolean {
        return NetworkUtil.isConnected(context)
    }

    override fun getDeviceInfo(): NetworkDiagnosisResults.DeviceStats {
        // For example, release 13 on SDK 33 gives "Android 13 (SDK 33)".
        val androidVersion = "Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"
        val deviceWithBrand = "${android.os.Build.MANUFACTURER} : ${Build.MODEL}"
        return NetworkDiagnosisResults.DeviceStats(deviceWithBrand, androidVersion)
    }
}
