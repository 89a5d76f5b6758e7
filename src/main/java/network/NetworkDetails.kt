package network

import android.content.Context
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults

/**
 * The mobile network the device is on now, as the diagnosis report shows it.
 */
object NetworkDetails {

    /**
     * The SIM country and the operator codes of the current network; null without a context.
     */
    @JvmStatic
    fun describe(context: Context?): NetworkDiagnosisResults.NetworkStats? =
        context?.let { TelephonyDiagnosisSource(it).getSimInfo() }
}
