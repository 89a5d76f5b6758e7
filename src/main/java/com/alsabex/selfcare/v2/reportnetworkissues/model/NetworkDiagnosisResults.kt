/*
 * Gathers the optional sections of a network-issue diagnosis and renders them in two ways:
 * buildReport makes a readable text block with one headed section per group, and toMap makes flat
 * string pairs. Each section object may be null. The report still prints every heading and shows a
 * missing section's values as "null", while the map leaves out any key whose value is null. The
 * nested data classes only hold values, and the speed test location is reached only through the
 * speed test results.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.model

import java.io.Serializable
import java.util.HashMap

/**
 * All seven sections are private, so callers can only read this data through buildReport and
 * toMap.
 */
data class NetworkDiagnosisResults(
    private val autoDiagnosis: AutoDiagnosis?,
    private val selfDiagnosis: SelfDiagnosis?,
    private val networkStats: NetworkStats?,
    private val speedTestResults: SpeedTestResults?,
    private val deviceStats: DeviceStats?,
    private val cellStats: CellStats?,
    private val signalStats: SignalStats?
) : Serializable {
    /**
     * Each with block takes a receiver that may be null, so this?.field becomes the text "null" in
     * the template when a whole section is missing. The heading is still written, which keeps the
     * layout and order of sections the same in every report.
     */
    fun buildReport(): String {
        return buildString {
            with(autoDiagnosis) {
                append("*** Auto-diagnosis ***\n")
                append("Plan subscription: ${this?.planSubscription}\n")
                append("On 4G speeds: ${this?.on4GSpeeds}\n")
                append("Remaining data: ${this?.remainingData}\n")
                append("Internet connection: ${this?.internetConnection}\n")
                append("\n")
            }
            with(selfDiagnosis) {
                append("*** Description ***\n")
                append("Location: ${this?.location}\n")
                append("Where is the issue happening: ${this?.indoorsOutdoors}\n")
                append("Floor: ${this?.floor}\n")
                append("Other details: ${this?.otherDetails}\n")
                append("\n")
            }
            with(networkStats) {
                append("*** Network ***\n")
                append("ISO Country Code: ${this?.simIsoCountryCode}\n")
                append("Mobile Country Code: ${this?.mobileCountryCode}\n")
                append("Mobile Network Code: ${this?.mobileNetworkCode}\n")
                append("\n")
            }
            with(speedTestResults) {
                append("*** Speed Test ***\n")
                append("Latency: ${this?.latency}\n")
                append("Download: ${this?.downloadSpeed}\n")
                append("Network Type: ${this?.networkType}\n")
                append("\n")
            }
            // This is null when either the speed test results or their location is missing, and
            // all four lines then read "null".
            with(speedTestResults?.speedTestLocation) {
                append("*** Speed Test Location ***\n")
                append("Location: ${this?.address}\n")
                append("Latitude: ${this?.latitude}\n")
                append("Longitude: ${this?.longitude}\n")
                append("Accuracy: ${this?.accuracy}\n")
                append("\n")
            }
            with(deviceStats) {
                append("*** Device ***\n")
                append("Device: ${this?.deviceName}\n")
                append("OS Version: ${this?.osVersion}\n")
                append("App Version: ${this?.appVersion}\n")
                append("\n")
            }
            with(cellStats) {
                append("*** Cell Signal ***\n")
                append("Cell Signal: ${this?.cellSignal}\n")
                append("Cell ID: ${this?.cellId}\n")
                append("Cell PCI: ${this?.cellPci}\n")
                append("Cell TAC: ${this?.cellTac}\n")
                append("\n")
            }
            // This is the final section, so it gets no trailing blank line.
            with(signalStats) {
                append("*** Signal ***\n")
                append("Network Type: ${this?.networkType}\n")
                append("Signal Strength: ${this?.signalStrength}\n")
                append("RSRP: ${this?.rsrp}\n")
                append("RSRQ: ${this?.rsrq}\n")
                append("CQI: ${this?.cqi}\n")
                append("RSSNR: ${this?.rssnr}\n")
            }
        }
    }

    /**
     * number is added under "number" only when it is non-null. The map covers fewer fields than
     * the report: on4GSpeeds, otherDetails, network stats, device stats, and the location's
     * address and accuracy are never added.
     */
    fun toMap(number: String?): HashMap<String, String> {
        val dataMap = hashMapOf<String, String>()
        number?.let {
            dataMap["number"] = it
        }
        speedTestResults?.let {
            it.networkType?.let { networkType -> dataMap["networkType"] = networkType }
            // latency and downloadSpeed are non-nullable, so both are always present whenever
            // results exist. For example, a downloadSpeed of 2.5f is stored as "2.5".
            dataMap["latency"] = it.latency.toString()
            dataMap["download"] = it.downloadSpeed.toString()

        }
        // Latitude and longitude are added independently, so a location with only latitude set
        // adds just the "latitude" key.
        speedTestResults?.let {
            it.speedTestLocation?.let { 
                it.latitude?.let {lat -> dataMap["latitude"] = lat.toString() }
                it.longitude?.let {lon -> dataMap["longitude"] = lon.toString() }
            }
        }
        autoDiagnosis?.let {
            it.planSubscription?.let { plan -> dataMap["plan"] = plan }
            it.remainingData?.let { data -> dataMap["data"] = data }
            it.internetConnection?.let { internet -> dataMap["internet"] = internet }
        }
        selfDiagnosis?.let {
            it.location?.let { location -> dataMap["location"] = location }
            it.indoorsOutdoors?.let { ambience -> dataMap["ambience"] = ambience }
            it.floor?.let { floor -> dataMap["floor"] = floor }
        }
        cellStats?.let {
            it.cellSignal?.let { signal -> dataMap["cellSignal"] = signal }
            it.cellId?.let { id -> dataMap["cellId"] = id }
            it.cellPci?.let { pci -> dataMap["cellPci"] = pci }
            it.cellTac?.let { tac -> dataMap["cellTac"] = tac }
        }
        signalStats?.let {
            // The signal network type goes under "signalType" so it doesn't overwrite the speed
            // test's "networkType" key.
            it.networkType?.let { signalType -> dataMap["signalType"] = signalType }
            it.signalStrength?.let { signalStrength -> dataMap["signalStrength"] = signalStrength }
            it.rsrp?.let { rsrp -> dataMap["rsrp"] = rsrp }
            it.rsrq?.let { rsrq -> dataMap["rsrq"] = rsrq }
            it.cqi?.let { cqi -> dataMap["cqi"] = cqi }
            it.rssnr?.let { rssnr -> dataMap["rssnr"] = rssnr }
        }
        return dataMap
    }

    data class AutoDiagnosis(
        val planSubscription: String?,
        val on4GSpeeds: String?,
        val remainingData: String?,
        val internetConnection: String?
    ) : Serializable

    /**
     * The generated equals, copy and componentN use only deviceName and osVersion. appVersion is
     * the same constant string in every instance.
     */
    data class DeviceStats(val deviceName: String?, val osVersion: String?) {
        val appVersion = "Example Mobile v7.74.0-HMS-SG"

        // appVersion is not a constructor property, so it is added here explicitly
        override fun hashCode(): Int {
            // The hash combines the two constructor fields and then the constant, treating null as
            // 0. For example, with both fields null the result is 0, then 0*31+0 = 0, then 0*31
            // plus appVersion's hash.
            var result = deviceName?.hashCode() ?: 0
            result = result * 31 + (osVersion?.hashCode() ?: 0)
            return result * 31 + appVersion.hashCode()
        }

        override fun toString(): String =
            "DeviceStats(deviceName=$deviceName, osVersion=$osVersion, appVersion=$appVersion)"
    }

    data class NetworkStats(
        val simIsoCountryCode: String?,
        val mobileCountryCode: String?,
        val mobileNetworkCode: String?
    )

    /**
     * Every field defaults to null, so CellStats() is an empty section that adds no cell keys to
     * toMap.
     */
    data class CellStats(
        val cellSignal: String? = null, 
        val cellId: String? = null, 
        val cellPci: String? = null, 
        val cellTac: String? = null
    )

    data class SignalStats(
        val networkType: String? = null,
        val signalStrength: String? = null,
        val rsrp: String? = null,
        val rsrq: String? = null,
        val cqi: String? = null,
        val rssnr: String? = null
    )

    data class SelfDiagnosis(
        val location: String?,
        val indoorsOutdoors: String?,
        val floor: String?,
        val otherDetails: String?,
    )

    /**
     * address defaults to the empty string rather than null, so the report prints an empty
     * Location value instead of "null" when the location exists.
     */
    data class SpeedTestLocation(
        val address: String = "",
        val latitude: Double? = null,
        val longitude: Double? = null,
        val accuracy: Float? = null
    ) : Serializable

    data class SpeedTestResults(
        val latency: Long,
        val downloadSpeed: Float,
        val networkType: String?,
        val speedTestLocation: SpeedTestLocation?
    ) : Serializable {
        /**
         * This is true only when networkType is non-null and has at least one non-whitespace
         * character. toMap checks only for null, so a blank network type is still put into the
         * map.
         */
        fun hasNetworkType(): Boolean = !networkType.isNullOrBlank()
    }
}
