package app.util2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The device's current network connection.
 */
object NetworkUtils {

    private fun capabilities(context: Context): NetworkCapabilities? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return null
        val network = manager.activeNetwork ?: return null
        return manager.getNetworkCapabilities(network)
    }

    /**
     * True when the active network can reach the internet.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun isConnected(context: Context): Boolean = isNetworkAvailable(context)

    /**
     * True when the active network runs over Wi-Fi.
     */
    @JvmStatic
    fun isWifi(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /**
     * True when the active network runs over mobile data. A null context counts as not.
     */
    @JvmStatic
    fun isMobileData(context: Context?): Boolean =
        context != null && capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
}
