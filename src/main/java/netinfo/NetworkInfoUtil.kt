package netinfo

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/**
 * Names the kind of network the device is on, for speed test results.
 */
object NetworkInfoUtil {

    /**
     * "WiFi" on Wi-Fi, the generation ("2G" to "5G") on mobile data, or "Unknown" when there is no
     * context, no active network or the type cannot be read.
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getNetworkName(context: Context?): String {
        if (context == null) return UNKNOWN
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork) ?: return UNKNOWN
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WiFi"
        if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return UNKNOWN
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? ?: return UNKNOWN
        val type = try {
            telephony.dataNetworkType
        } catch (e: SecurityException) {
            // Reading the type needs the phone state permission.
            return UNKNOWN
        }
        return when (type) {
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> "4G"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3G"
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> "2G"
            else -> UNKNOWN
        }
    }

    private const val UNKNOWN = "Unknown"
}
